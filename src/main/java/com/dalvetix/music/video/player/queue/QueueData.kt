/*
 * Keeps a playback queue made of one playlist item, whose items list is the queue, plus a
 * PlayerHead naming the playlist id and the playing item id. enqueue swaps in the playlist and,
 * when the target song changes, calls setHead. setHead resolves and caches the current song,
 * stores the head through AppPrefManager and posts upcoming-song and song-change or stop events.
 * init restores the stored head, and moveToNext and moveToPrev build a new head from a neighbour
 * found by position. The public methods that change state are synchronized on the instance, while
 * several readers are not.
 */
package com.dalvetix.music.video.player.queue

import app.core.SynchronizedLazy
import app.eventbus.EventBusHelper
import com.dalvetix.data.content.model.Item
import com.dalvetix.data.content.model.ItemType
import com.dalvetix.data.download.model.DownloadState
import com.dalvetix.music.video.events.PlaybackStopEvent
import com.dalvetix.music.video.events.QueueInitEvent
import com.dalvetix.music.video.events.QueueUpdateEvent
import com.dalvetix.music.video.events.SongChangeEvent
import com.dalvetix.music.video.events.UpcomingSongEvent
import com.dalvetix.music.video.helper.AppPrefManager
import com.dalvetix.music.video.player.PlayerConnection

class QueueData : PlayerQueue {

    /**
     * Source of truth for what plays; currentSong is re-derived from it whenever it changes.
     */
    private var playerHead: PlayerHead? = null
    private var currentSong: Item? = null
    /**
     * When isSong is true this item is itself the playing song rather than a list.
     */
    private var currentPlaylist: Item? = null


    companion object : SynchronizedLazy<PlayerQueue>(PlayerQueueFactory)

    /**
     * Matches by id, unlike hasPrev and hasNext, which use indexOf and so equals; gives -1 when
     * there is no current song or it is not in the queue.
     */
    private fun getCurrentSongPos(): Int {
        if (currentSong == null) {
            return -1
        }
        val queue = queueItems()
        if (queue != null) {
            val size = queue.size
            for (i in 0 until size) {
                if (queue[i].id == currentSong!!.id) {
                    return i
                }
            }
        }
        return -1
    }

    @Synchronized
    override fun init(item: Item) {
        playerHead = PlayerHead.parse(AppPrefManager.getInstance().getLastPlayerHead())
        currentPlaylist = item
        // The head must be parsed before this call, since currentSong() resolves against it and
        // the new playlist.
        currentSong = currentSong()
        EventBusHelper.post(
            QueueInitEvent(
                currentSong,
                item
            )
        )
    }

    override fun hasPrev(): Boolean {
        val currentPlaylist = currentPlaylist ?: return false
        if (currentPlaylist.isSong) return false
        val items = currentPlaylist.items ?: return false
        val currentIndex = items.indexOf(currentSong)
        return currentIndex > 0
    }


    override fun getNextSong(): Item? {
        if (!queueItems().isNullOrEmpty()) {
            // getSongByPos clamps, so on the last of 3 items position 3 becomes 2 and the current
            // song itself is returned.
            val nextSong = getSongByPos(getCurrentSongPos() + 1)
            return nextSong
        }
        return null
    }

    override fun currentPlaylist(): Item? = currentPlaylist

    override fun head(): PlayerHead? = playerHead

    override fun hasNext(): Boolean {
        val currentPlaylist = currentPlaylist ?: return false
        if (currentPlaylist.isSong) return false
        val items = currentPlaylist.items ?: return false
        val currentIndex = items.indexOf(currentSong)
        // With 5 items, index 3 gives true, and index 4 or -1 (song not found) gives false.
        return currentIndex in 0 until (size() - 1)

    }

    override fun upcomingSongs(): Pair<Item?, Item?>? {
        if (size() <= 0) return null
        var first = if (currentPlaylist?.isSong == true) currentSong else null
        var second = currentSong()
        if (second != null) {
            // Equality here means the current song is last, because clamping returned it; the pair
            // then becomes previous and current. For example, in [A,B,C] with C playing this gives
            // (B,C), and with A playing it gives (A,B).
            if (getNextSong() == second) {
                first = getPrevSong()
            } else {
                first = second
                second = getNextSong()
            }
        }
        // In a one-item queue both sides end up the same item, so the result is (A, null).
        return Pair(first, if (first != second) second else null)
    }

    @Synchronized
    override fun currentSong(): Item? {
        if (playerHead == null) return null
        val playlistId = playerHead!!.playlistId
        val itemId = playerHead!!.itemId
        // Reuses the cached song while the head still points at it, so a head change is needed to
        // pick up replaced playlist items.
        if (currentSong != null && currentSong!!.id == itemId) return currentSong

        // An equal playlist id and item id means the playlist item is the song being played.
        val song =
            if (playlistId == itemId) currentPlaylist else getItemById(itemId)
        currentSong = song
        return song
    }


    @Synchronized
    override fun clear() {
        currentPlaylist = null
        AppPrefManager.getInstance().setLastPlayerHead("")
        // With a null head, setHead finds no playlist left, so it posts only PlaybackStopEvent.
        setHead(null)

    }

    @Synchronized
    private fun getItemById(songId: String): Item? {
        val queue = queueItems()
        if (queue != null) {
            for (item in queue) {
                if (item.id == songId) return item
            }
        }

        return if (currentPlaylist?.id == songId) currentPlaylist else null
    }

    @Synchronized
    override fun setHead(head: PlayerHead?) {
        playerHead = head
        // Must run before upcomingSongs below, which reads the currentSong field.
        currentSong = currentSong()
        AppPrefManager.getInstance().setLastPlayerHead(head.toString())
        currentPlaylist?.let {
            // Playlists of two items or fewer send a null pair.
            val neighbors: Pair<Item?, Item?>? = if (it.isSong || size() <= 2) null else upcomingSongs()
            EventBusHelper.post(UpcomingSongEvent(neighbors))
        }
        if (head != null) EventBusHelper.post(
            SongChangeEvent(
                head.playlistId,
                currentSong
            )
        ) else EventBusHelper.post(
            PlaybackStopEvent()
        )
    }

    private fun updateCurrentPlaylist(item: Item, pending: Boolean) {
        this.currentPlaylist = item
        val queueSize: Int = size()
        EventBusHelper.post(
            QueueUpdateEvent(
                queueSize,
                item, pending
            )
        )
    }

    override fun getNextOfflineSong(): Item? {
        val queue: List<Item> = queueItems() ?: return null
        val currentIndex = queue.indexOf(currentSong)
        // If the current song is not found, indexOf gives -1 and the scan starts at index 0.
        for (i in currentIndex + 1 until queue.size) {
            val song = getSongByPos(i)
            if (song.downloadState == DownloadState.DOWNLOADED || song.isOnDeviceSong) return song
        }
        return null
    }

    override fun size(): Int = queueItems()?.size ?: 0


    override fun getUpcomingOfflineSongsSize(): Int {
        var counter = 0
        val queue: List<Item> = queueItems() ?: return 0
        val currentIndex = queue.indexOf(currentSong)
        for (i in currentIndex + 1 until queue.size) {
            val song = getSongByPos(i)
            if (song.downloadState == DownloadState.DOWNLOADED || song.isOnDeviceSong) ++counter
        }
        return counter
    }

    override fun queueItems(): List<Item>? = currentPlaylist?.items

    /**
     * Callers check that the queue is non-empty first, because with size 0 the clamp yields -1.
     */
    private fun getSongByPos(pos: Int): Item {
        var pos = pos
        if (pos < 0) pos = 0
        if (pos >= size()) pos = size() - 1
        val queue = queueItems()
            ?: throw IllegalStateException("Can't find song on empty queue")
        return queue[pos]
    }

    @Synchronized
    override fun enqueue(
        item: Item,
        itemId: String?,
        pending: Boolean
    ) {
        var newPlaylist = false
        // The playlist is always replaced so the queue holds the latest items, and the head
        // changes only when newPlaylist is set.
        if (currentPlaylist != null) {
            if (currentPlaylist!!.id == item.id) {
                updateCurrentPlaylist(item, pending)
                // A pending request for the song already playing restarts it at 0 instead of
                // moving the head.
                if (pending
                ) {
                    if (currentSong != null && currentSong!!.id == itemId) {
                        PlayerConnection.seekTo(0L)
                    } else newPlaylist = true
                } else if (itemId != null && (currentSong == null || currentSong!!.id != itemId)) {
                    newPlaylist = true
                }
            } else {
                updateCurrentPlaylist(item, pending)
                newPlaylist = true
            }
        } else {
            updateCurrentPlaylist(item, pending)
            newPlaylist = true
        }
        if (newPlaylist) {
            setHead(PlayerHead.obtain(item, itemId))
        }
    }

    @Synchronized
    override fun moveToNext(isOnline: Boolean) {
        if (playerHead == null) return
        val newSong: Item?
        if (isOnline) {
            newSong = getNextSong()
        } else {
            // With no downloaded or on-device song ahead, the result is null and the head is left
            // unchanged.
            newSong = getNextOfflineSong()
        }
        if (newSong != null) {
            val curated: Boolean
            val type: ItemType
            val playlistId = playerHead?.playlistId
            // Items with a parent take their type and curated flag from the playlist, while the
            // playlist id always comes from the current head.
            if (newSong.parentId == null) {
                curated = newSong.isCurated
                type = newSong.type
            } else {

                curated = currentPlaylist!!.isCurated
                type = currentPlaylist!!.type
            }
            setHead(
                PlayerHead(
                    playlistId!!, newSong.id, type,
                    curated
                )
            )
        }
    }

    @Synchronized
    override fun moveToPrev() {
        if (playerHead == null) return
        val previous = getPrevSong()
        if (previous != null) {
            val isCurated: Boolean
            val type: ItemType
            val playlistId = playerHead?.playlistId
            if (previous.parentId == null) {
                isCurated = previous.isCurated
                type = previous.type
            } else {
                isCurated = currentPlaylist!!.isCurated
                type = currentPlaylist!!.type
            }
            setHead(PlayerHead(playlistId!!, previous.id, type, isCurated))
        }
    }

    override fun getPrevSong(): Item? {
        if (!queueItems().isNullOrEmpty()) {
            // At index 0, or when the current song is not found, the clamp returns the first item.
            val prevSong = getSongByPos(getCurrentSongPos() - 1)
            return prevSong
        }

        return null
    }
}
