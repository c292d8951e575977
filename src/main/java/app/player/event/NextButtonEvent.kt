/*
 * Event-bus model telling whether a next item can be played.
 */
package app.player.event

import app.eventbus.BaseModel

class NextButtonEvent(val hasNext: Boolean) : BaseModel()
