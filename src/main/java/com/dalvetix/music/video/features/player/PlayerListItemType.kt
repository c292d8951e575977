/*
 * Names the kinds of rows a player list can hold, queue and recommendations.
 */
package com.dalvetix.music.video.features.player

enum class PlayerListItemType {
    QUEUE_PLAYLIST, QUEUE_ITEM, QUEUE_ITEM_FOOTER, RECOMMENDED_HEADER, RECOMMENDED
}
