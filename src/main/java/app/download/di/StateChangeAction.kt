/*
 * Callable action that stores a song's new download state, tells the package update manager,
 * publishes it as a SONG change, then refreshes its playlists.
 */
package app.download.di

import com.dalvetix.data.content.model.ItemType
import com.dalvetix.data.download.model.DownloadState

/** Action: Change state */
internal class StateChangeAction(
    private val manager: DownloadRepository,
    private val itemId: String,
    private val state: DownloadState
) : () -> Unit {
    override fun invoke() {
        manager.songDownloadStateDao.upsertSongState(itemId, state)
        manager.localPackageUpdateManager.onSongDownloadStateChanged(itemId, state)
        manager.publishState(itemId, ItemType.SONG, state)

        // Update parent playlists
        manager.playlistChildMappingDao.getStatesGroupedById(itemId).forEach { (playlistId, states) ->
            manager.updatePlaylistState(playlistId, states)
        }
    }
}
