package com.dalvetix.music.video.player.queue

import com.dalvetix.data.content.model.Item

/**
 * Contract for the player's item queue: the current playlist, the head (the song playing in it)
 * and the moves between songs. Song getters are nullable, so callers must handle null.
 */
interface PlayerQueue {
    fun init(item: Item)
    fun currentPlaylist(): Item?
    fun head(): PlayerHead?
    fun setHead(head: PlayerHead?)
    fun currentSong(): Item?
    fun getNextSong(): Item?
    fun getPrevSong(): Item?
    fun getNextOfflineSong(): Item?
    fun upcomingSongs(): Pair<Item?, Item?>?
    fun queueItems(): List<Item>?
    fun size(): Int
    fun getUpcomingOfflineSongsSize(): Int
    fun hasNext(): Boolean
    fun hasPrev(): Boolean
    fun enqueue(item: Item, itemId: String?, pending: Boolean)
    fun moveToNext(isOnline: Boolean)
    fun moveToPrev()
    fun clear()
}
