package com.dalvetix.music.video.listeners

/**
 * Told by EmptyStateView / WynkProgressBar when loading runs past its time limit, and when the user
 * asks to load again from the error view.
 */
interface LoadingTimeoutListener {
    fun onTimeout()

    fun onReload()
}
