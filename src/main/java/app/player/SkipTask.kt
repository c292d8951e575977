package app.player

/**
 * A source that cannot be read is skipped: the listeners are asked for the next item.
 */
internal class SkipTask(private val playerSdk: PlayerSdk) : Runnable {
    override fun run() {
        playerSdk.playNext()
    }
}
