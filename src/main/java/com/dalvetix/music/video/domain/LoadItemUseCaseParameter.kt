package com.dalvetix.music.video.domain

import com.dalvetix.data.content.model.ItemType

/** Which item to load: one page of count children from offset; currentItemCount is what the caller already holds. */
data class LoadItemUseCaseParameter(
    val itemId: String,
    val itemType: ItemType,
    val currentItemCount: Int? = 0,
    val count: Int = 50,
    val offset: Int = 0,
    val isCurated: Boolean = false
)
