/*
 * Bus event carrying whether the player service is connected, as a boolean.
 */
package com.dalvetix.music.video.events

import app.eventbus.BaseModel

data class PlayerServiceEvent(val playerServiceConnected : Boolean) :BaseModel()
