package com.dalvetix.music.video.player

import android.content.Context
import android.content.Intent
import app.player.MediaType
import com.dalvetix.data.content.model.Item
import com.jalvolia.wynkplayer.player.PlayerEvents

/**
 * Process-wide facade over the bound PlayerService; while service is null, every call does nothing
 * and returns null or the stated default.
 */
object PlayerConnection {
    val instance: PlayerConnection get() = this
    internal var pendingItem: Item? = null
    internal var autoPlay = false
    private val serviceConnection = PlayerServiceConnection()
    internal var service: PlayerService? = null

    fun getCurrentItem() = service?.getCurrentItem()

    fun skipToNext() = service?.skipToNext()

    fun getNextItem() = service?.getNextItem()

    /**
     * call this method to bind to [PlayerService]
     */
    fun bind(context: Context) {
        context.bindService(
            Intent(context, PlayerService::class.java),
            serviceConnection,
            Context.BIND_AUTO_CREATE
        )
    }

    fun unbind(context: Context) {
        // Android throws IllegalArgumentException if this connection is not currently bound.
        context.unbindService(serviceConnection)
    }

    /**
     * pass an [Item] to play in service; kept as pending until the service is bound
     */
    fun playItem(item: Item, autoPlay: Boolean) {
        // Stored even when unbound, so it sits alongside pendingItem.
        this.autoPlay = autoPlay
        if (service == null) {
            // Only the latest item is kept; an earlier pending item is overwritten.
            pendingItem = item
        } else {
            // autoPlay is passed as playNow; the other options keep their defaults.
            playItemWithOptions(item, autoPlay)
        }
    }

    /**
     * service.playItem takes setAsNextIfFromPlaylist before playNow, so the arguments are
     * reordered here.
     */
    fun playItemWithOptions(
        item: Item,
        playNow: Boolean = false,
        setAsNextIfFromPlaylist: Boolean = true,
        startFromBeginning: Boolean = true
    ) = service?.playItem(item, setAsNextIfFromPlaylist, playNow, startFromBeginning)

    fun setVideoVisible(visible: Boolean = true) = service?.setVideoVisible(visible)

    fun resume() = service?.resume()

    fun setPlayWhenReady(playWhenReady: Boolean) {
        service?.setPlayWhenReady(playWhenReady)
    }

    fun getItem() = service?.getCurrentItem()

    // returns the player's media mode, AUDIO when the service is not bound
    fun getMode() = service?.getMode() ?: MediaType.AUDIO

    // falls back to the idle state when the service is not bound
    fun getPlayerState() = service?.getPlayerState() ?: PlayerEvents.STATE_IDLE

    fun getPlaylist() = service?.getPlaylist()

    fun getItemPair() = service?.getItemPair()

    fun isPlaying() = service?.isPlaying() ?: false

    /**
     * False when unbound, since null never equals VIDEO.
     */
    fun isVideoMode() = service?.getMode() == MediaType.VIDEO

    fun isLoading() = service?.isLoading() ?: false

    fun isReady() = service?.isReady() ?: false

    fun hasCurrentItem() = service?.getCurrentItem() != null

    fun isShuffling() = service?.isShuffling() ?: false

    fun playFromMediaId(mediaId: String) = service?.playFromMediaId(mediaId)

    fun seekTo(value: Long) = service?.seekTo(value)

    fun setQueue(queue: List<Item>) = service?.setQueue(queue)

    fun setShuffle(enabled: Boolean) = service?.setShuffle(enabled)

    fun skipToPrevious() = service?.skipToPrevious()

    fun fastForward() = service?.fastForward()

    fun rewind() = service?.rewind()

    fun stopPlayback() = service?.stopPlayback()

    fun pausePlayback() = service?.pausePlayback()

    fun getCurrentPosition() = service?.getCurrentPosition() ?: 0L

    fun release() = service?.release()
}
