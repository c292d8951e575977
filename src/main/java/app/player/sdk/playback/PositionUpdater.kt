package app.player.sdk.playback

import android.os.Handler

/**
 * Position updates posted on the handler under this updater's token; reset drops the pending ones.
 */
class PositionUpdater(private val handler: Handler) {
    fun reset() {
        handler.removeCallbacksAndMessages(this)
    }
}
