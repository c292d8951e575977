package app.player.progress

/**
 * Told the length of a stream once its source has opened it.
 */
interface ProgressListener {
    fun onLengthResolved(length: Long)
}
