/*
 * Room DAO for playlist download state rows: it observes all rows, reads one by id, changes states
 * in place, and upserts by reading first, then updating or inserting.
 */
package app.download.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Query
import com.dalvetix.core.db.BaseDao
import com.dalvetix.data.content.model.ItemType
import com.dalvetix.data.download.model.DownloadState
import com.dalvetix.data.download.model.PlaylistDownloadStateEntity

@Dao
abstract class PlaylistDownloadStateDao : BaseDao<PlaylistDownloadStateEntity>() {

    @Query("SELECT * from playlist_download_state")
    abstract fun getAllLive(): LiveData<List<PlaylistDownloadStateEntity>>

    @Query("SELECT * from playlist_download_state where id = :id")
    abstract fun getById(id: String): PlaylistDownloadStateEntity?

    @Query("UPDATE playlist_download_state SET downloadState = :download_state WHERE id = :id")
    abstract fun updateState(id: String, download_state: DownloadState)

    /**
     * Moves every row whose current state is among download_states to download_state in one
     * statement.
     */
    @Query("UPDATE playlist_download_state SET downloadState = :download_state WHERE downloadState in (:download_states)")
    abstract fun updateStatesByState(
        download_state: DownloadState,
        vararg download_states: DownloadState
    )

    /**
     * Handles each entity separately, with one lookup and one write for each.
     */
    open fun upsertAll(states: List<PlaylistDownloadStateEntity>) {
        states.forEach { upsertDownloadState(it.id, it.downloadState, it.type) }
    }

    /**
     * An existing row only gets its state changed and keeps its stored type; the type argument is
     * used only when a new row is inserted.
     */
    open fun upsertDownloadState(id: String, downloadState: DownloadState, type: ItemType) {
        val playlistDownloadStateEntity = getById(id)
        if (playlistDownloadStateEntity != null) {
            updateState(playlistDownloadStateEntity.id, downloadState)
        } else {
            insert(
                PlaylistDownloadStateEntity(
                    id,
                    downloadState,
                    type
                )
            )
        }
    }

}
