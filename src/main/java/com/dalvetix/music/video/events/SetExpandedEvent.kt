/*
 * Event bus message that asks for the expanded or collapsed state given by expand.
 */
package com.dalvetix.music.video.events

import app.eventbus.BaseModel

data class SetExpandedEvent(val expand: Boolean) : BaseModel()
