/*
 * Contract for a list entry that may hold one item of type C, a list of child items, and whether
 * it starts expanded.
 */
package com.dalvetix.music.video.base.item

import com.dalvetix.music.video.features.player.PlayerListItemType

interface ExpandableItem<C> {

    val item: C?
    val type: PlayerListItemType
    val items: List<C>?
    val isInitiallyExpanded: Boolean

}
