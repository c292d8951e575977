/*
 * Wraps a value so it is handed out once: the first read returns it, and later reads return null.
 */
package com.dalvetix.music.video.events

open class ConsumableEvent<out T>(private val content: T) {
    private var hasBeenHandled = false

    fun getContentIfNotHandled(): T? = if (hasBeenHandled) {
        null
    } else {
        hasBeenHandled = true
        content
    }
}
