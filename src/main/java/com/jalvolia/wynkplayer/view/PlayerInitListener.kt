/*
 * Wires a newly initialised YouTube player into YoutubePlayerFragment and reports the outcome to
 * the fragment's callback. A restored player is left as it is.
 */
package com.jalvolia.wynkplayer.view

import com.google.android.youtube.player.YouTubeInitializationResult
import com.google.android.youtube.player.YouTubePlayer

class PlayerInitListener(private val fragmentWR: YoutubePlayerFragment) : YouTubePlayer.OnInitializedListener {
    override fun onInitializationSuccess(provider: YouTubePlayer.Provider?, player: YouTubePlayer?, wasRestored: Boolean) {
        if (wasRestored.not()) {
            fragmentWR.isReleased = false
            fragmentWR.player = player
            fragmentWR.player?.setPlayerStateChangeListener(fragmentWR)
            fragmentWR.player?.setPlaybackEventListener(fragmentWR)
            // The host receives the reload flag before it is cleared, so it can tell an
            // initialisation that follows an internal error from a first one.
            fragmentWR.callback?.onInitialisationSuccess(fragmentWR.reloadOnInternalError)
            fragmentWR.reloadOnInternalError = false
        }
    }

    override fun onInitializationFailure(provider: YouTubePlayer.Provider?, error: YouTubeInitializationResult?) {
        fragmentWR.callback?.onInitializationFailure(error)
    }
}
