/*
 * Common base for player back ends. Subclasses must implement loading, playback control, durations
 * and lifecycle. Hooks for queueing, quality, full screen, PiP, view attachment and app pause or
 * resume do nothing unless overridden. The base holds currentItem and nextItem, and
 * getCurrentMedia returns currentItem by default. One listener is kept: callers set it through
 * setPlayerListener and remove it with clearListener, since its setter is private.
 */
package com.jalvolia.wynkplayer.player

import android.view.View
import com.jalvolia.wynkplayer.data.PlayerItem
import com.jalvolia.wynkplayer.view.WynkPlayerView

abstract class PlayerBase {
    var currentItem: PlayerItem? = null
    var nextItem: PlayerItem? = null
    var listener: WynkPlayerListener? = null
        private set
    fun setPlayerListener(listener: WynkPlayerListener) {
        this.listener = listener
    }
    fun clearListener() {
        listener = null
    }

    /**
     * Loads the item; with play it starts once ready. Without forceLoad the same item keeps its
     * source and only seeks.
     */
    abstract fun loadMedia(playerItem: PlayerItem, play: Boolean, forceLoad: Boolean)
    abstract fun play()
    abstract fun pause()
    abstract fun stop()
    /**
     * Positions are in milliseconds: seekTo only moves, playAt moves and plays.
     */
    abstract fun seekTo(positionInMillis: Long)
    abstract fun playAt(positionInMillis: Long)
    abstract fun currentDuration(): Long
    abstract fun totalDuration(): Long
    abstract fun bufferedDuration(): Long
    abstract fun reset()
    abstract fun release()
    abstract fun isPlaying(): Boolean
    /**
     * Returns the implementation's own player object, typed as the caller asks.
     */
    abstract fun <T> getPlayerInstance(): T
    open fun getCurrentMedia(): PlayerItem? = currentItem
    open fun enqueue(playerItem: PlayerItem) {}
    open fun refreshQuality() {}
    open fun exitFullScreen() {}
    open fun exitPip() {}
    open fun showControl(show: Boolean) {}
    open fun onAppResume() {}
    open fun onPause() {}
    open fun onResume() {}
    open fun setMuted(isMuted: Boolean) {}
    open fun attachView(container: View) {}
    open fun attachPlayerView(wynkPlayerView: WynkPlayerView) {}
    open fun detachPlayerView(wynkPlayerView: WynkPlayerView) {}
}
