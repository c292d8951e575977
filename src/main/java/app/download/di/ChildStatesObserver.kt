/*
 * Mirrors the song-state LiveData into the repository's in-memory map: each emitted list is
 * applied on the UI scheduler, setting songId to its state, and a null list is ignored.
 */
package app.download.di

import androidx.lifecycle.Observer
import com.dalvetix.data.download.model.SongDownloadState

class ChildStatesObserver(val owner: DownloadRepository) : Observer<List<SongDownloadState>?> {

    override fun onChanged(downloadStateList: List<SongDownloadState>?) {
        onChildStates(downloadStateList)
    }

    fun onChildStates(downloadStateList: List<SongDownloadState>?) {
        owner.uiScheduler.execute {
            downloadStateList?.forEach { owner.getDownloadStatesSynced()[it.songId] = it.downloadState }
        }
    }
}
