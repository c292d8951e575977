/*
 * Event bus message that carries one non-null Item to download.
 */
package com.dalvetix.music.video.events

import app.eventbus.BaseModel
import com.dalvetix.data.content.model.Item

data class StartItemDownload(val item: Item) : BaseModel()
