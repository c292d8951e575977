package com.dalvetix.music.video.player.queue

import com.dalvetix.data.content.model.Item

/**
 * Contract for the player's item queue; currentItem, next and previous are nullable, so callers
 * must handle null.
 */
interface PlayerQueue {
    val currentItem: Item?
    val size: Int
    fun setShuffle(set: Boolean)
    val next: Item?
    val previous: Item?
    val neighbors: Pair<Item?, Item?>
    fun shuffle()
    fun addItem(activeItem: Item)
    fun addItemWithSource(item: Item, source: String, isPlayFromPlaylist: Boolean)
    fun hasNext(): Boolean
    fun hasPrevious(): Boolean
    fun clear()
}
