/*
 * Bus event naming an item by its string id together with its ItemType.
 */
package com.dalvetix.music.video.events

import app.eventbus.BaseModel
import com.dalvetix.data.content.model.ItemType

data class RecoPlaylistChangeEvent(val id : String, val itemType: ItemType) : BaseModel()
