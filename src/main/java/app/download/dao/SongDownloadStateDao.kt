/*
 * Room DAO for per-song download state rows keyed by songId: single and bulk state updates, paged
 * reads by state, and deletes. Its write methods differ in how they treat an existing row: they
 * keep it, replace it or ignore the new one.
 */
package app.download.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.dalvetix.core.db.BaseDao
import com.dalvetix.data.download.model.DownloadState
import com.dalvetix.data.download.model.SongDownloadState

@Dao
abstract class SongDownloadStateDao : BaseDao<SongDownloadState>() {

    @Query("UPDATE song_download_state SET downloadState = :download_state WHERE songId = :id")
    abstract fun updateState(id: String, download_state: DownloadState)

    @Query("UPDATE song_download_state SET updatedAt = :timestamp WHERE songId = :id")
    abstract fun updateTimestamp(id: String, timestamp: Long)

    @Query("DELETE FROM song_download_state where songId = :id")
    abstract fun deleteById(id: String)

    /**
     * Returns one page of rows in the given state; the defaults give the first 50, and offset 50
     * gives the next 50.
     */
    @Query("SELECT * FROM song_download_state WHERE downloadState in (:download_state) LIMIT :limit OFFSET :offset")
    abstract fun getSongDownloadStateByDownloadStateSync(
        download_state: DownloadState,
        offset: Int = 0,
        limit: Int = 50
    ): List<SongDownloadState>

    @Query("SELECT * from song_download_state")
    abstract fun getAll(): List<SongDownloadState>

    /**
     * Null when the song has no row.
     */
    @Query("SELECT downloadState from song_download_state where songId = :id")
    abstract fun getStateById(id: String): DownloadState?

    @Query("SELECT * from song_download_state")
    abstract fun getAllLive(): LiveData<List<SongDownloadState>>

    @Query("DELETE FROM song_download_state")
    abstract fun clearAll()

    @Query("DELETE FROM song_download_state WHERE songId in (:ids)")
    abstract fun deleteByIds(ids: List<String>)

    @Query("SELECT * from song_download_state where songId = :id")
    abstract fun getById(id: String): SongDownloadState?

    @Query("UPDATE song_download_state SET downloadState = :download_state WHERE songId = :id")
    abstract fun updateStateById(id: String, download_state: DownloadState)

    @Query("UPDATE song_download_state SET downloadState = :download_state WHERE downloadState in (:download_states)")
    abstract fun updateStatesByState(
        download_state: DownloadState,
        vararg download_states: DownloadState
    )

    /**
     * Reads, then writes: an existing row keeps its other columns and only its state changes,
     * while a missing song is inserted with just its id and state.
     */
    open fun upsertSongState(id: String, downloadState: DownloadState) {
        val songDownloadState = getById(id)
        if (songDownloadState != null) {
            updateStateById(songDownloadState.songId, downloadState)
        } else {
            insert(
                SongDownloadState(
                    id,
                    downloadState
                )
            )
        }
    }

    abstract fun getByDownloadState(downloadState: DownloadState, offset: Int, limit: Int): List<SongDownloadState>

    /**
     * On conflict REPLACE deletes the old row and inserts the new one, so the whole row comes from
     * the given object, unlike updateState, which sets one column.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertOrReplaceState(state: SongDownloadState)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertOrReplaceStates(states: List<SongDownloadState>)

    /**
     * With IGNORE a conflicting row is left unchanged, and Room returns -1 instead of the new row
     * id.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract fun insertState(state: SongDownloadState): Long

    /**
     * These numbers are compared with stored ordinals written by DownloadStateConverter, so they
     * depend on the DownloadState declaration order.
     */
    @Query("UPDATE song_download_state SET downloadState = 4 WHERE downloadState = 5")
    abstract fun resetDownloadingStates()

    /**
     * Replaces whole rows, unlike upsertSongState, which keeps an existing row's other columns.
     */
    open fun upsertAll(states: List<SongDownloadState>) = insertOrReplaceStates(states)

    /**
     * Runs the whole loop in one database transaction, so the inserts and updates for the list are
     * committed together.
     */
    @Transaction
    open fun insertMissing(list: List<SongDownloadState>) {
        list.forEach { item ->
            // insert yields -1 when the row already exists; then only its state is updated
            if (this.insert(item) == -1L) {
                this.updateState(item.songId, item.downloadState)
            }
        }
    }
}
