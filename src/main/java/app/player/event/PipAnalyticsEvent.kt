/*
 * Event-bus model with an analytics event name and optional item id.
 */
package app.player.event

import app.eventbus.BaseModel

class PipAnalyticsEvent(val event: String, val itemId: String?) : BaseModel()
