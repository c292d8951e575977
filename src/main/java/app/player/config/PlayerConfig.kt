package app.player.config

/**
 * Buffer sizes for the ExoPlayer load control, in ms; a null field keeps the player's default.
 */
class PlayerConfig(
    val minBufferMs: Int? = null,
    val maxBufferMs: Int? = null,
    val bufferForPlaybackMs: Int? = null,
    val bufferForPlaybackAfterRebufferMs: Int? = null
)
