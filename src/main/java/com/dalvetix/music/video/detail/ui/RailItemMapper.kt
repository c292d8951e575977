/*
 * Maps a rail's layout type to the item type its cells use. Both 1x2 and 2x2 grids give playlist
 * grid items, and any layout not listed also falls back to ITEM_GRID_PLAYLIST.
 */
package com.dalvetix.music.video.detail.ui

import com.dalvetix.music.video.features.home.data.ItemType
import com.dalvetix.music.video.features.home.data.LayoutType

object RailItemMapper {
    fun toItemType(railType: LayoutType): ItemType {
        return when (railType) {
            LayoutType.GRID_1_2, LayoutType.GRID_2_2 -> ItemType.ITEM_GRID_PLAYLIST
            LayoutType.GRID_ARTIST_2_2 -> ItemType.ITEM_GRID_ARTIST
            LayoutType.GRID_MOODS_2_2 -> ItemType.ITEM_SQUARE_LARGE
            LayoutType.GRID_VIDEO_2_2, LayoutType.RAIL_VIDEO -> ItemType.ITEM_GRID_VIDEO
            LayoutType.RAIL_SQUARE -> ItemType.ITEM_SONG

            else -> ItemType.ITEM_GRID_PLAYLIST
        }
    }
}
