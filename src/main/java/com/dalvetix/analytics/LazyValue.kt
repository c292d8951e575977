package com.dalvetix.analytics

// Creates the value once on first access (thread-safe) and then releases the creator.
open class LazyValue<out T : Any>(creator: () -> T) {
    @Volatile
    private var cachedValue: T? = null
    private var initializer: (() -> T)? = creator

    val value: T
        get() {
            val current = cachedValue
            // The fast path reads the volatile field without taking the lock.
            if (current != null) return current

            // Re-checking under the lock makes the creator run at most once. Clearing it frees
            // whatever the creator holds.
            synchronized(this) {
                return cachedValue ?: initializer!!().also {
                    cachedValue = it
                    initializer = null
                }
            }
        }
}
