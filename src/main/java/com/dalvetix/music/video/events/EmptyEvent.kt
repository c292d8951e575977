/*
 * Event bus message with no data; receivers only check its type.
 */
package com.dalvetix.music.video.events

import app.eventbus.BaseModel

class EmptyEvent : BaseModel()
