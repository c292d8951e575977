/*
 * Creates one value of type F on first request from a parameter, using double-checked locking on a
 * volatile field, so concurrent first callers run the creator once; the parameter of any later
 * call is ignored, and the creator is dropped once used.
 */
package app.core

/**
 * Factory for lazy initialization
 */
open class ParamLazy<out F, in I>(creator: (param:I) -> F) {

    @Volatile
    private var value: F? = null

    private var creator: ((param:I) -> F)? = creator

    fun getInstance(param:I): F = get(param)

    fun get(param:I): F {
        val currentValue = value

        if (currentValue != null) return currentValue

        return synchronized(this) {
            val currentValue2 = value

            if (currentValue2 != null) return currentValue2

            val assignedValue = creator!!(param)
            value = assignedValue
            creator = null
            assignedValue
        }
    }

}
