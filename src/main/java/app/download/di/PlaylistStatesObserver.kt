/*
 * Relays each emission of the playlist-state LiveData, null included, to the repository's UI
 * scheduler by wrapping it in a PlaylistEntityAction, and does no work of its own.
 */
package app.download.di

import androidx.lifecycle.Observer
import com.dalvetix.data.download.model.PlaylistDownloadStateEntity

class PlaylistStatesObserver(val owner: DownloadRepository) : Observer<List<PlaylistDownloadStateEntity>> {

    override fun onChanged(playlistStateList: List<PlaylistDownloadStateEntity>?) {
        onPlaylistStates(playlistStateList)
    }

    fun onPlaylistStates(playlistStateList: List<PlaylistDownloadStateEntity>?) {
        owner.uiScheduler.execute(PlaylistEntityAction(this, playlistStateList))
    }
}
