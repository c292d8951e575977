package com.jalvolia.wynkplayer.events

import app.eventbus.BaseModel

/**
 * Posted when the player view is touched; the mini player opens on it.
 */
class PlayerTouchEvent : BaseModel()
