/*
 * Input for the recommendation load: the seed item's id and its type.
 */
package com.dalvetix.music.video.player

import com.dalvetix.data.content.model.ItemType

data class LoadRecoUsecaseParameter(val id: String, val type: ItemType)
