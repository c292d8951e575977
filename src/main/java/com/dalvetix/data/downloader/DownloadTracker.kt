/*
 * Keeps each item's latest download progress in a concurrent map and reports the count, the items
 * and the summed progress used by the notification service.
 */
package com.dalvetix.data.downloader

import com.dalvetix.data.content.model.Item
import java.util.concurrent.ConcurrentHashMap

class DownloadTracker {
    private val downloadProgress = ConcurrentHashMap<Item, Int>()

    @Synchronized
    fun count(): Int {
        return downloadProgress.size
    }


    @Synchronized
    fun getItems(): Set<Item> {
        // Returns the map's live key set, not a copy, so it reflects later additions and removals.
        return downloadProgress.keys
    }
    @Synchronized
    fun getTotalProgress(): Int {
        var total = 0
        for (itemId in downloadProgress.keys) {
            // Sum of per-item values; callers divide by count() to get an average.
            total += downloadProgress[itemId]!!
        }
        return total
    }

    @Synchronized
    operator fun set(song: Item, progress: Int) {
        downloadProgress.put(song, progress)
    }

    @Synchronized
    fun removeItem(song: Item) {
        downloadProgress.remove(song)
    }
}
