/*
 * Mirrors the on-device map state table in two synchronized maps, which MapStateObserver rewrites
 * on a background thread whenever the DAO's LiveData emits. The lifecycle is set to STARTED at
 * construction, so that observer is active at once. Other methods scan device media, fetch mapped
 * songs in batches, delete on-device songs, and swap an on-device song for its mapped one.
 */
package app.ondevice.data

import android.app.Application
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import app.content.repository.DataSource
import app.content.repository.ItemRepositoryImpl
import app.di.download.MediaScanListenerImpl
import app.di.download.OnDeviceMediaScanner
import app.ondevice.dao.OnDeviceMapStateDao
import app.ondevice.entity.OnDeviceMapStateEntity
import app.permission.PermissionManager
import app.task.internal.DataPreferencesManager
import com.dalvetix.core.util.AppSchedulers
import com.dalvetix.core.util.MediaUriResolver
import com.dalvetix.core.util.isNonEmpty
import com.dalvetix.data.content.model.Item
import com.dalvetix.data.content.model.ItemType
import com.dalvetix.data.ondevice.model.OnDeviceMapStatus
import com.dalvetix.data.shared.DownloadStateManager
import java.util.Collections
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class OnDeviceMapManager @Inject constructor(
    private val onDeviceMapStateDao: OnDeviceMapStateDao,
    private val mediaScanner: OnDeviceMediaScanner,
    private val dataPreferencesManager: DataPreferencesManager,
    private val itemRepositoryImpl: ItemRepositoryImpl,
    private val localPackageUpdateManager: DownloadStateManager,
    internal val appSchedulers: AppSchedulers,
    private val context: Application
) : LifecycleOwner, OnDeviceMapper {

    /**
     * On-device id to map status, for every row the observer last applied.
     */
    override val mapStates: MutableMap<String, OnDeviceMapStatus> =
        Collections.synchronizedMap(mutableMapOf<String, OnDeviceMapStatus>())
    /**
     * Mapped id to on-device id, only for rows that have a mapped id.
     */
    override val mappedIds: MutableMap<String, String> =
        Collections.synchronizedMap(mutableMapOf<String, String>())

    /**
     * Returns the same map as mapStates; the wrapper guards single calls, and MapStateObserver
     * serializes its multi-step updates with its own lock.
     */
    internal val mapStatesSynced: MutableMap<String, OnDeviceMapStatus>
        @Synchronized get() = mapStates

    internal val mappedIdsSynced: MutableMap<String, String>
        @Synchronized get() = mappedIds

    private val lifecycleRegistry = LifecycleRegistry(this)
    private val mapStatesObserver = MapStateObserver(this)

    init {
        // LiveData.observe must run on the main thread, so this singleton must be built there; the
        // observer then becomes active and receives the current list.
        lifecycleRegistry.currentState = Lifecycle.State.STARTED
        onDeviceMapStateDao.observeAllEntities().observe(this, mapStatesObserver)
    }

    override fun getLifecycle(): Lifecycle {
        return lifecycleRegistry
    }

    fun scanLocalMedia() {
        // Without write storage permission, nothing is attached or scanned.
        if (PermissionManager.hasWriteStoragePermission(context)) {
            mediaScanner.attachListener(
                MediaScanListenerImpl(
                    mediaScanner,
                    dataPreferencesManager
                )
            )
            mediaScanner.scan(true)
        }
    }

    /**
     * Fetches remote data for every mapped id, then passes all map-state rows to the download
     * state manager.
     */
    fun syncPendingMappings() {
        // Runs on the caller's thread. For 120 ids, fetchSongs gets indices 0–50, 50–100 and
        // 100–120; with no ids nothing is fetched, but the entities are still saved.
        val allMappedIds = onDeviceMapStateDao.getAllMappedIds()
        // ids are fetched from the remote source in batches of 50
        (0 until allMappedIds.size step 50).forEach { listStart ->
            val listEnd = (listStart + 50).coerceAtMost(allMappedIds.size)
            itemRepositoryImpl.fetchSongs(
                allMappedIds.subList(listStart, listEnd),
                DataSource.REMOTE
            )
        }
        localPackageUpdateManager.saveOnDeviceEntities(onDeviceMapStateDao.getAllEntities())
    }

    /** Removes every on-device song row and its stored item, off the main thread. */
    fun clearOnDeviceSongs() {
        // Repository items are removed one by one, then all rows are deleted with the same id
        // list.
        appSchedulers.diskIO().execute {
            val ids = onDeviceMapStateDao.getAllOnDeviceIds()
            ids.forEach { itemRepositoryImpl.removeById(it) }
            onDeviceMapStateDao.deleteByIds(ids)
        }
    }

    fun currentTimeMillis(): Long {
        return System.currentTimeMillis()
    }

    override fun mapItemAsync(item: Item) {
        appSchedulers.diskIO().execute {
            // For songs mapped by metadata or fingerprint, item.id is the mapped id and the
            // on-device id is looked up; otherwise item.id is the on-device id.
            val onDeviceId = if (item.songMapState == OnDeviceMapStatus.META_MAPPED || item.songMapState == OnDeviceMapStatus.FINGERPRINT_MAPPED) {
                onDeviceMapStateDao.getOnDeviceIdForMappedId(item.id)
            } else {
                item.id
            }
            // Without an on-device id there is nothing to delete or map, so the task ends.
            if (onDeviceId == null || onDeviceId.isEmpty()) {
                return@execute
            }
            // Deletes the device file, the map row and the stored item, then tells the download
            // state manager to map the on-device id onto item.id.
            MediaUriResolver.deleteFile(context, onDeviceId)
            onDeviceMapStateDao.deleteByOnDeviceId(onDeviceId)
            itemRepositoryImpl.removeById(onDeviceId)
            localPackageUpdateManager.mapOnDeviceItem(onDeviceId, item.id)
        }
    }

    fun resolveLocalSongId(item: Item?): String? {
        // Null items, non-songs and ids that are not on-device ids are returned unchanged; null
        // stays null.
        if (item != null && item.isSong() && MediaUriResolver.isOnDeviceId(item.id)) {
            val mappedId = onDeviceMapStateDao.getMappedId(item.id)
            if (isNonEmpty(mappedId)) {
                return mappedId
            }
            val source = itemRepositoryImpl.fetchItemWithSource(item.id, ItemType.SONG, false, dataSource = DataSource.LOCAL)
            // not stored locally yet: record it as an unmapped on-device song
            if (source.data == null) {
                // One timestamp serves as both the row's time and the download start time.
                val timeMillis = currentTimeMillis()
                onDeviceMapStateDao.insert(
                    OnDeviceMapStateEntity(
                        item.id,
                        OnDeviceMapStatus.NOT_MAPPED,
                        null,
                        timeMillis
                    )
                    )
                itemRepositoryImpl.insertItem(item)
                localPackageUpdateManager.updateSongDownloadStart(item.id, timeMillis)
            }
            // Without a mapping, the on-device id itself is the result.
            return item.id
        }
        return item?.id
    }
}
