/*
 * All three values are required; data-class equality compares every one.
 */
package com.dalvetix.music.video.domain

import com.dalvetix.data.content.model.ItemType

data class PlayStorageSongUseCaseParameter(val itemId: String, val itemType: ItemType, val playerMode: Boolean)
