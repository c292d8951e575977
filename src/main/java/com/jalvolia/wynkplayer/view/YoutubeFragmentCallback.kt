/*
 * Events YoutubePlayerFragment forwards to its host: player errors, the initialisation outcome, an
 * internal error that calls for a reload, video end and load.
 */
package com.jalvolia.wynkplayer.view

import com.google.android.youtube.player.YouTubeInitializationResult
import com.google.android.youtube.player.YouTubePlayer

interface YoutubeFragmentCallback {
    fun onError(error: YouTubePlayer.ErrorReason)
    fun onInitialisationSuccess(reload: Boolean)
    fun onInitializationFailure(result: YouTubeInitializationResult?)
    fun onInternalError()
    fun onVideoEnded()
    fun onLoaded(videoId: String?)
    fun onStopped()
}
