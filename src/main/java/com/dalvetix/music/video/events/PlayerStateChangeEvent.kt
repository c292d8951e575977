/*
 * Bus event carrying a player state as a raw integer code.
 */
package com.dalvetix.music.video.events

import app.eventbus.BaseModel

data class PlayerStateChangeEvent(val state : Int): BaseModel()
