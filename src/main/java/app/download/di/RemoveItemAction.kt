/*
 * Deletes a song's stored download state, then tells the local package update manager the song is
 * gone.
 */
package app.download.di

/** Action: Remove item and cleanup */
internal class RemoveItemAction(
    private val manager: DownloadRepository,
    private val itemId: String
) : () -> Unit {
    override fun invoke() {
        manager.songDownloadStateDao.deleteById(itemId)
        manager.localPackageUpdateManager.onSongRemoved(itemId)
    }
}
