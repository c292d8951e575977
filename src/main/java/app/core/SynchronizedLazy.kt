/*
 * Builds one value of type F on first access through get, getInstance or instance, with a volatile
 * fast path and a locked re-check so concurrent first callers run the creator once, then drops the
 * creator.
 */
package app.core

/**
 * Factory for lazy initialization with synchronisation
 */
open class SynchronizedLazy<out F>(creator: () -> F) {

    @Volatile
    private var value: F? = null

    private var creator: (() -> F)? = creator

    fun getInstance(): F = get()

    val instance: F @JvmName("instanceValue") get() = get()

    fun get(): F {
        val currentValue = value

        if (currentValue != null) return currentValue

        return synchronized(this) {
            val currentValue2 = value

            if (currentValue2 != null) return currentValue2

            val assignedValue = creator!!()
            value = assignedValue
            creator = null
            assignedValue
        }
    }
}
