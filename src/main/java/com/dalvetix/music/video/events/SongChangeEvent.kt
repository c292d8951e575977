/*
 * Event bus message with a playlist id and its current song, which may be null.
 */
package com.dalvetix.music.video.events

import app.eventbus.BaseModel
import com.dalvetix.data.content.model.Item

data class SongChangeEvent(val playlistId: String, val currentSong: Item?) :
    BaseModel()
