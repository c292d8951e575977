/*
 * Presents a mutable list of items as a Queue with a read cursor: poll returns the item at the
 * cursor and advances it, while peek and element read without moving. The list is held by
 * reference, so changes through playlistItems or the caller's list show up here. addAll and clear
 * move the cursor back to the start, and isAtEnd reports when poll has passed the last item.
 */
package com.dalvetix.music.video.features.player

import com.dalvetix.data.content.model.Item

import java.util.Queue

class PlaylistQueue(playlistItem: MutableList<Item>) : Queue<Item> {
    val playlistItems: MutableList<Item> = playlistItem

    /**
     * Index of the item poll returns next; equals size once the last item is polled.
     */
    private var position = 0

    /**
     * Replaces rather than appends: the list is emptied and the cursor reset before adding.
     */
    override fun addAll(elements: Collection<Item>): Boolean {
        clear()
        return playlistItems.addAll(elements)
    }

    override fun containsAll(elements: Collection<Item>) = playlistItems.containsAll(elements)

    override fun element(): Item? {
        return playlistItems[position]
    }

    /**
     * The wrapped list's current count.
     */
    override val size: Int
        get() = playlistItems.size


    override fun add(element: Item) = playlistItems.add(element)
    override fun offer(e: Item) = playlistItems.add(e)

    override fun clear() {
        position = 0
        playlistItems.clear()
    }

    override fun contains(element: Item) = playlistItems.contains(element)

    override fun poll(): Item {

        // Past the end the cursor clamps to the last index, so repeated polls keep returning the
        // last item; with size 3 and position 3, index 2 is returned and position goes back to 3.
        // A non-empty list is required.
        if (position >= size) {
            position = (size - 1)
        }

        val item = playlistItems[position]
        position++
        return item
    }

    /**
     * Removes the item at the cursor without moving it, so the following item slides into that
     * place.
     */
    override fun remove(): Item = playlistItems.removeAt(position)

    override fun remove(element: Item) = playlistItems.remove(element)

    override fun isEmpty() = playlistItems.size == 0

    override fun iterator() = playlistItems.iterator()

    override fun retainAll(elements: Collection<Item>) = false

    override fun removeAll(elements: Collection<Item>) = playlistItems.removeAll(elements)

    fun isAtEnd(): Boolean {
        return if (isEmpty()) {
            true
        } else position >= size
    }


    override fun peek(): Item? {
        // Returns null once the cursor is past the end, where element would throw.
        return playlistItems.getOrNull(position)
    }

}
