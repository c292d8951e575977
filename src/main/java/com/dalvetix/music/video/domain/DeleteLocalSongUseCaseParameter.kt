/*
 * Both the item and the screen name are required and non-null.
 */
package com.dalvetix.music.video.domain

import com.dalvetix.data.content.model.Item

data class DeleteLocalSongUseCaseParameter(val item: Item, val screen: String)
