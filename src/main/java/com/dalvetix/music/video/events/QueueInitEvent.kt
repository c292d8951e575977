/*
 * Bus event carrying a playlist and a current song, which may be null.
 */
package com.dalvetix.music.video.events

import app.eventbus.BaseModel
import com.dalvetix.data.content.model.Item

data class QueueInitEvent(val currentSong: Item?, val playlist : Item): BaseModel()
