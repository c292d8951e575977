/*
 * When invoked, removes the cached file and the cache entries for the player's current media id,
 * which may be null.
 */
package app.player

import app.audio.cache.SongFileCache

internal class MediaIdSyncAction(private val playerSdk: PlayerSdk) : () -> Unit {
    override fun invoke() {
        SongFileCache.cleanupFile(playerSdk.getCurrentMedia()?.itemId)
        SongFileCache.cleanupCache(playerSdk.getCurrentMedia()?.itemId)
    }

}
