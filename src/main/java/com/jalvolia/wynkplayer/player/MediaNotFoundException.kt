package com.jalvolia.wynkplayer.player

import app.player.MediaType

/**
 * This exception should be thrown/notified when media item is not found
 */
open class MediaNotFoundException(val mediaType: MediaType = MediaType.AUDIO) : PlayerException("Media Item Not Found.")
