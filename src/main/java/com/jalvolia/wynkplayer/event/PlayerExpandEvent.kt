package com.jalvolia.wynkplayer.event

import app.eventbus.BaseModel

/**
 * Asks the player panel to open (expand true) or close.
 */
data class PlayerExpandEvent(val expand: Boolean) : BaseModel()
