/*
 * Event bus message with an optional pair of items; the pair and each item may be null.
 */
package com.dalvetix.music.video.events

import app.eventbus.BaseModel
import com.dalvetix.data.content.model.Item

data class UpcomingSongEvent(
    val playlistItems: Pair<Item?, Item?>?
) : BaseModel()
