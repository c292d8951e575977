/*
 * Event that carries the player's new MediaType to event-bus subscribers.
 */
package com.dalvetix.music.video.player.event

import app.eventbus.BaseModel
import app.player.MediaType

data class PlayerModeChangeEvent(val mode: MediaType) : BaseModel()
