package com.dalvetix.music.video.player.queue

import com.dalvetix.data.content.model.Item
import com.dalvetix.data.content.model.ItemType

/**
 * Where the queue stands: the playlist (or single song) being played and the song in it. Stored
 * as text (toString) and read back with parse.
 */
class PlayerHead(val playlistId: String, val itemId: String, val type: ItemType, val curated: Boolean) {

    override fun toString() = listOf(playlistId, itemId, type.name, curated.toString()).joinToString(SEPARATOR)

    companion object {
        private const val SEPARATOR = "|"

        /** Null for an empty or unreadable text. */
        fun parse(text: String?): PlayerHead? {
            val parts = text?.split(SEPARATOR) ?: return null
            if (parts.size != 4) return null
            val type = ItemType.values().firstOrNull { it.name == parts[2] } ?: return null
            return PlayerHead(parts[0], parts[1], type, parts[3].toBoolean())
        }

        /** The head for playing itemId inside item; without itemId, its first song (or itself). */
        fun obtain(item: Item, itemId: String?): PlayerHead {
            val songId = itemId ?: if (item.isSong) item.id else item.items?.firstOrNull()?.id ?: item.id
            return PlayerHead(item.id, songId, item.type, item.isCurated)
        }
    }
}
