package app.player.model

import app.player.PlayerController
import app.player.listener.MediaProgressListener

/**
 * On each beat, reports progress while the controller is playing.
 */
class BeatListener(private val progressListener: MediaProgressListener, private val controller: PlayerController) {
    fun onBeat() {
        if (controller.isPlaying()) progressListener.onProgress()
    }
}
