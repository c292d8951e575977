package com.jalvolia.wynkplayer.player

open class PlayerException(message: String) : Exception(message)
