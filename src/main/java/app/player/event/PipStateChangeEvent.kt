/*
 * Event-bus model carrying the player state as an integer code.
 */
package app.player.event

import app.eventbus.BaseModel

class PipStateChangeEvent(val playerState: Int) : BaseModel()
