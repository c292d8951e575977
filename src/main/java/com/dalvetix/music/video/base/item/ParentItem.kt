/*
 * Immutable implementation of ExpandableItem that adds an optional title; every field except type
 * defaults to null or false, so callers set only what they need.
 */
package com.dalvetix.music.video.base.item

import com.dalvetix.music.video.features.player.PlayerListItemType

data class ParentItem<C>(
        override val item: C? = null,
        override val type: PlayerListItemType,
        override val items: List<C>? = null,
        val title: String? = null,
        override val isInitiallyExpanded: Boolean = false) : ExpandableItem<C>
