/*
 * Bus event pairing the current duration with the whole song's duration, both as longs.
 */
package com.dalvetix.music.video.events

import app.eventbus.BaseModel

data class ProgressChangeEvent(val currentDuration : Long, val songDuration : Long) : BaseModel()
