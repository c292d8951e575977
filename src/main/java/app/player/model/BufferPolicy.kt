package app.player.model

typealias BufferPolicy = app.player.config.PlayerConfig
