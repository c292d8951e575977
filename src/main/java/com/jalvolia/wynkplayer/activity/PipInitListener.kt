/*
 * Wires the initialized YouTube player into PipActivity. On a fresh start, not a restore, it
 * stores the player, clears isReleased, hides the controls with the chromeless style and registers
 * the activity as its state and playback listener. The activity must implement both interfaces or
 * the casts throw. It then cues the SDK's current media, or finishes the activity when there is
 * none, and initialization failures are only logged.
 */
package com.jalvolia.wynkplayer.activity

import com.google.android.youtube.player.YouTubeInitializationResult
import com.google.android.youtube.player.YouTubePlayer
import app.log.Logger

internal class PipInitListener(private val activity: PipActivity) : YouTubePlayer.OnInitializedListener {

    override fun onInitializationSuccess(
        provider: YouTubePlayer.Provider,
        player: YouTubePlayer,
        wasRestored: Boolean
    ) {
        if (!wasRestored) {
            activity.youTubePlayer = player
            activity.isReleased = false
            activity?.youTubePlayer?.setPlayerStyle(YouTubePlayer.PlayerStyle.CHROMELESS)
            activity.youTubePlayer?.setPlayerStateChangeListener(activity as YouTubePlayer.PlayerStateChangeListener)
            activity.youTubePlayer?.setPlaybackEventListener(activity as YouTubePlayer.PlaybackEventListener)
            activity.wynkPlayerSDK.getCurrentMedia()?.let {
                activity.youTubePlayer?.cueVideo(it.youtubeVideoId)
            } ?: activity.finish()
        }
    }

    override fun onInitializationFailure(provider: YouTubePlayer.Provider, result: YouTubeInitializationResult) {
        Logger.error("Youtube Player View initialization failed")
    }
}
