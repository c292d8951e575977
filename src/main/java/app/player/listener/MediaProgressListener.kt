/*
 * Called on each heartbeat while playing, to report playback progress.
 */
package app.player.listener

interface MediaProgressListener {
    fun onProgress()
}
