/*
 * Event bus message whose only field is Unit, so it carries no data.
 */
package com.dalvetix.music.video.events

import app.eventbus.BaseModel

data class UserAccountChangedEvent(val unit: Unit) : BaseModel()
