/*
 * LiveData observer that unwraps each ConsumableEvent and runs the callback only on its first,
 * unhandled delivery. Null content is skipped.
 */
package com.dalvetix.music.video.events

import androidx.lifecycle.Observer

class EventObserver<T>(private val onEventUnhandledContent: (T) -> Unit) : Observer<ConsumableEvent<out T>> {
    override fun onChanged(t: ConsumableEvent<out T>?) {
        t?.getContentIfNotHandled()?.let {
            onEventUnhandledContent(it)
        }
    }

}
