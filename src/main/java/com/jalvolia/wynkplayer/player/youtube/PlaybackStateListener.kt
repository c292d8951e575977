/*
 * Reacts to the YouTube player entering or leaving fullscreen by recording the mode in PlayerSdk,
 * switching the player's fullscreen control flags and telling the host's listener about the
 * change.
 */
package com.jalvolia.wynkplayer.player.youtube

import com.google.android.youtube.player.YouTubePlayer
import app.player.PlayerSdk

class PlaybackStateListener(private val youtubePlayer: YouTubePlayer,
                            private val host:YoutubePlayerImpl,private val autoPlay:Boolean):YouTubePlayer.OnFullscreenListener {


    override fun onFullscreen(fullscreen: Boolean) {

       PlayerSdk.setYoutubeFullScreen(fullscreen)
        // in fullscreen no control flags are set, otherwise the default flags are restored
        if (fullscreen) {
            youtubePlayer.setFullscreenControlFlags(0)
        }else{
            youtubePlayer.setFullscreenControlFlags(2)
            youtubePlayer.addFullscreenControlFlag(1)
        }
        // The listener is read from the host on every change, so a null listener just skips the
        // notification.
        host.listener?.onFullScreenModeChange(fullscreen)
    }



}
