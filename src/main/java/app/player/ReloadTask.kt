package app.player

/**
 * Reloads the current item from where it stopped, after a decoder or codec failure.
 */
internal class ReloadTask(private val playerSdk: PlayerSdk) : Runnable {
    override fun run() {
        val item = playerSdk.getCurrentMedia() ?: return
        item.playbackPos = playerSdk.getCurrentDuration()
        playerSdk.loadMedia(item, playerSdk.getPlayerMode(), autoPlay = true, forceLoad = true)
    }
}
