package com.jalvolia.wynkplayer.player

import android.view.View
import com.jalvolia.wynkplayer.data.PlayerItem
import com.jalvolia.wynkplayer.view.WynkPlayerView

abstract class PlayerBase {
    var currentItem: PlayerItem? = null
    var nextItem: PlayerItem? = null
    var listener: WynkPlayerListener? = null
        /**
         * Only setPlayerListener sets the listener from outside; clearListener drops it.
         */
        private set
    fun setPlayerListener(listener: WynkPlayerListener) {
        this.listener = listener
    }
    fun clearListener() {
        listener = null
    }

    abstract fun play(playerItem: PlayerItem?, shouldAutoPlay: Boolean, disableHistoryCheck: Boolean)
    abstract fun pause()
    abstract fun seekTo(position: Long)
    abstract fun setPosition(playbackPosiiton: Long)
    abstract val position: Long
    abstract val duration: Long
    abstract fun reset()
    abstract fun release()
    /**
     * The caller chooses T, and nothing here checks it.
     */
    abstract fun <T> getPlayer(): T
    /**
     * The open methods default to no-ops, so subclasses override only what they support.
     */
    open fun load(playerItem: PlayerItem) {}
    open fun onPause() {}
    open fun onResume() {}
    abstract fun onDestroy()
    open fun setMuted(isMuted: Boolean) {}
    abstract val isPlaying: Boolean
    open fun attachView(container: View) {}
    open fun attachPlayerView(wynkPlayerView: WynkPlayerView) {}
    abstract fun prepare()
    abstract val bufferedPosition: Long
    abstract fun stop()
}
