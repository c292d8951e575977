package app.download

import android.app.Application
import app.content.repository.ItemDao2
import app.content.repository.ItemRepositoryImpl
import app.download.dao.PlaylistDownloadStateDao
import app.download.dao.SongDownloadStateDao
import app.ondevice.data.OnDeviceMapManager
import com.dalvetix.core.util.AppSchedulers
import com.dalvetix.data.content.model.ItemType
import com.dalvetix.data.content.model.UserStateItem
import com.dalvetix.data.download.model.DownloadState
import com.dalvetix.data.download.model.PlaylistDownloadStateEntity
import com.dalvetix.data.download.model.SongDownloadState
import com.dalvetix.data.shared.DownloadStateManager
import network.api.DataApiService

/**
 * Keeps the download states in step with the server's user state (SyncUserStateAction): rentals
 * whose file is on disk are downloaded, rentals without a file are new and unfinished, and files
 * the server no longer rents are deleted.
 */
class SongSyncer(
    val context: Application,
    val itemRepositoryImpl: ItemRepositoryImpl,
    val songDownloadStateDao: SongDownloadStateDao,
    val playlistDownloadDao: PlaylistDownloadStateDao,
    val userStateApi: DataApiService,
    val itemDao: ItemDao2,
    val downloadStateDao: DownloadStateManager,
    val songStateHolder: OnDeviceMapManager,
    val appSchedulers: AppSchedulers
) {

    class SyncResult(
        val updatedStates: List<SongDownloadState>,
        val newStates: List<SongDownloadState>,
        val deletedSongIds: List<String>?
    )

    /** Runs the sync on the io scheduler; onDone runs after it, online or offline. */
    @JvmOverloads
    fun syncUserState(onDone: (() -> Unit)? = null) {
        appSchedulers.diskIO().execute(SyncUserStateAction(this, onDone))
    }

    /** A downloaded song's file is named by its song id in a storage path. */
    fun computeSyncResult(rentals: List<UserStateItem>, fileNames: Set<String>): SyncResult {
        val updated = mutableListOf<SongDownloadState>()
        val new = mutableListOf<SongDownloadState>()
        rentals.forEach { rental ->
            val id = rental.id ?: return@forEach
            val time = rental.updatedOn ?: System.currentTimeMillis()
            if (fileNames.contains(id)) {
                updated.add(SongDownloadState(id, DownloadState.DOWNLOADED, time))
            } else {
                new.add(SongDownloadState(id, DownloadState.UNFINISHED, time))
            }
        }
        val rentedIds = rentals.mapNotNull { it.id }.toSet()
        val deleted = fileNames.filter { !rentedIds.contains(it) && !it.contains('.') }
        return SyncResult(updated, new, if (deleted.isEmpty()) null else deleted)
    }

    /**
     * A rented playlist is downloaded when every child stored for it is downloaded, else
     * unfinished; with no stored children it gives null.
     */
    fun computePlaylistEntity(rental: UserStateItem, songMap: Map<String, DownloadState>): PlaylistDownloadStateEntity? {
        val id = rental.id ?: return null
        val childIds = itemDao.getRelationsOf(id).mapNotNull { it.childId }
        if (childIds.isEmpty()) return null
        val state = if (childIds.all { songMap[it] == DownloadState.DOWNLOADED }) DownloadState.DOWNLOADED else DownloadState.UNFINISHED
        val type = rental.type?.let { ItemType.parse(it) } ?: ItemType.PLAYLIST
        return PlaylistDownloadStateEntity(id, state, type, rental.updatedOn ?: System.currentTimeMillis())
    }

    /** Drops the stored states of the given playlists. */
    fun removeStalePlaylists(playlistIds: MutableList<String>) {
        playlistIds.forEach { id -> playlistDownloadDao.getById(id)?.let { playlistDownloadDao.delete(it) } }
    }
}
