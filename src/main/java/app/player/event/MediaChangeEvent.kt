/*
 * Event-bus model carrying the new media's artwork, possibly null.
 */
package app.player.event

import app.eventbus.BaseModel

class MediaChangeEvent(val artwork: String?) : BaseModel()
