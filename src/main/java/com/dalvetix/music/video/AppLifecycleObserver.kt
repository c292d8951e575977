package com.dalvetix.music.video

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent

/**
 * Process lifecycle observer (dispatched through AppLifecycleObserver_LifecycleAdapter):
 * appInForeground is true after ON_START and false after ON_STOP, and has no value before either.
 */
class AppLifecycleObserver : LifecycleObserver {

    val appInForeground = MutableLiveData<Boolean>()

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onEnterForeground() {
        appInForeground.value = true
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onEnterBackground() {
        appInForeground.value = false
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onEnterResume() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onEnterPause() {
    }
}
