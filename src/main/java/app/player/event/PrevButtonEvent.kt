/*
 * Event-bus model telling whether a previous item can be played.
 */
package app.player.event

import app.eventbus.BaseModel

class PrevButtonEvent(val hasPrev: Boolean) : BaseModel()
