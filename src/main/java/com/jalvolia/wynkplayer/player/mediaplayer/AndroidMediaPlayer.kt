/*
 * Defines an Android player type that extends PlayerBase and overrides its playback, seeking,
 * duration, full-screen, lifecycle and media-loading operations. It is built from an Android
 * Context, and its companion object supplies instances through ParamLazy typed as PlayerBase, so
 * callers use the base type's API rather than this class directly.
 */
package com.jalvolia.wynkplayer.player.mediaplayer

import android.content.Context
import app.core.ParamLazy
import com.jalvolia.wynkplayer.data.PlayerItem
import com.jalvolia.wynkplayer.player.PlayerBase

/**
 * The constructor takes exactly one Context because the companion passes ::AndroidMediaPlayer to
 * ParamLazy as a factory from Context to PlayerBase. Adding a required parameter would stop that
 * reference from matching the factory type.
 */
class AndroidMediaPlayer(
        private val context: Context,
        ): PlayerBase() {

        override fun seekTo(positionInMillis: Long) {
                TODO("not implemented")
        }

        override fun playAt(positionInMillis: Long) {
                TODO("not implemented")
        }

        override fun totalDuration(): Long {
                TODO("not implemented")
        }

        override fun bufferedDuration(): Long {
                TODO("not implemented")
        }

        override fun pause() {
                TODO("not implemented")
        }

        /**
         * The caller chooses T at each call site. The type parameter has no bound and is not
         * reified, so the signature itself does not check that the returned object is a T.
         */
        override fun <T> getPlayerInstance(): T {
                TODO("not implemented")
        }

        override fun isPlaying(): Boolean {
                TODO("not implemented")
        }

        override fun play() {
                TODO("not implemented")
        }

        override fun stop() {
                TODO("not implemented")
        }

        override fun release() {
                TODO("not implemented")
        }

        override fun reset() {
                TODO("not implemented")
        }

        override fun exitFullScreen() {
                TODO("not implemented")
        }

        override fun currentDuration(): Long {
                TODO("not implemented")
        }

        override fun loadMedia(playerItem: PlayerItem, play: Boolean, forceLoad: Boolean) {
                TODO("not implemented")
        }

        /**
         * The companion inherits from ParamLazy, typed on PlayerBase and Context, and is handed
         * the constructor reference as its factory, so it is built from a Context and hands
         * callers the PlayerBase type rather than AndroidMediaPlayer.
         */
        companion object: ParamLazy<PlayerBase, Context>(::AndroidMediaPlayer)
}
