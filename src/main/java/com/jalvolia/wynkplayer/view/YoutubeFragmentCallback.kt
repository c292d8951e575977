package com.jalvolia.wynkplayer.view

import com.google.android.youtube.player.YouTubeInitializationResult
import com.google.android.youtube.player.YouTubePlayer

/**
 * Host events from YoutubePlayerFragment; onReady also fires after a first internal error to ask
 * for a reload.
 */
interface YoutubeFragmentCallback {
    fun onError(error: YouTubePlayer.ErrorReason)
    fun onFullscreenChanged(isFullscreen: Boolean)
    fun onInitializationError(result: YouTubeInitializationResult?)
    fun onReady()
    fun onReleased()
    fun onVideoSelected(videoId: String?)
}
