/*
 * Bus event carrying the queue size, the playlist item and a pending flag.
 */
package com.dalvetix.music.video.events

import app.eventbus.BaseModel
import com.dalvetix.data.content.model.Item

data class QueueUpdateEvent(val queueSize : Int, val playlist : Item, val pending : Boolean) : BaseModel()
