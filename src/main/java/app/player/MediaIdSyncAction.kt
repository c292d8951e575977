package app.player

import app.audio.cache.SongFileCache

internal class MediaIdSyncAction(private val playerSdk: PlayerSdk) : () -> Unit {
    override fun invoke() {
        // Item id may be null when nothing is loaded.
        SongFileCache.instance.cleanupFile(playerSdk.getPlayerItem()?.itemId)
        SongFileCache.instance.cleanupCache(playerSdk.getPlayerItem()?.itemId)
    }

}
