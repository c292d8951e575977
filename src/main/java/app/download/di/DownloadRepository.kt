/*
 * Coordinates offline downloads of songs and container items (packages, artists, albums, moods,
 * playlists) by persisting per-item states through the DAOs, fetching item pages and handing songs
 * to DownloadManager. downloadItem records INITIALIZED and publishes it, then on the work
 * scheduler pages through the item with downloadItemPage. handleItemResponse turns each page into
 * song state rows before calling proceedToDownload. State changes reported back by DownloadManager
 * go to StateChangeAction, and a container's state is recomputed from its children's states by
 * updatePlaylistState. ChildStatesObserver mirrors the song table into downloadStates, and
 * pendingQueue orders containers so only its head reports progress.
 */
package app.download.di

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import app.core.Resource
import app.analytics.AnalyticsTracker
import app.analytics.DownloadEventMeta
import app.eventbus.EventBusHelper
import app.data.resource.RentalAnalytics
import app.data.resource.Status
import app.download.DownloadStateChangeEvent
import app.download.DownloadStateHolder
import app.content.repository.DataSource
import app.content.repository.ItemDao2
import app.content.repository.ItemRepositoryImpl
import app.download.dao.ItemDownloadStateDao
import app.download.dao.PlaylistDownloadStateDao
import app.download.dao.SongDownloadStateDao
import com.dalvetix.core.util.AppSchedulers
import com.dalvetix.core.util.Scheduler
import com.dalvetix.data.content.model.ContentLink
import com.dalvetix.data.content.model.Item
import com.dalvetix.data.content.model.ItemType
import com.dalvetix.data.download.model.DownloadState
import com.dalvetix.data.download.model.ParentChildIds
import com.dalvetix.data.download.model.PlaylistDownloadStateEntity
import com.dalvetix.data.download.model.SongDownloadState
import com.dalvetix.data.downloader.DownloadErrorType
import com.dalvetix.data.shared.DownloadStateManager
import com.dalvetix.data.shared.enumClasses.LocalPackages
import timber.log.Timber
import java.util.ArrayDeque
import java.util.Queue
import java.util.concurrent.ConcurrentLinkedQueue

/**
 * Acts as its own LifecycleOwner so it can observe the DAOs' LiveData without a UI component, and
 * registers itself as downloadManager's listener when constructed.
 */
class DownloadRepository(val songDownloadStateDao: SongDownloadStateDao,
                         val playlistDownloadStateDao: PlaylistDownloadStateDao,
                         val playlistChildMappingDao: ItemDownloadStateDao,
                         val itemDao: ItemDao2,
                         val itemRepositoryImpl: ItemRepositoryImpl,
                         val downloadManager: DownloadManager,
                         val localPackageUpdateManager: DownloadStateManager,
                         val appSchedulers: AppSchedulers) : LifecycleOwner, DownloadMarker, DownloadManager.DownloadStateChangeListener {

    val workScheduler: Scheduler = appSchedulers.work()
    /**
     * The observers apply their updates on this scheduler, and downloadItem runs its DAO checks on
     * it too.
     */
    val uiScheduler: Scheduler = appSchedulers.mainThread()
    private val lifecycleRegistry = LifecycleRegistry(this)
    private val childStatesObserver = ChildStatesObserver(this)
    private val playlistStatesObserver = PlaylistStatesObserver(this)
    /**
     * Song id to its latest state, written by ChildStatesObserver through getDownloadStatesSynced;
     * cancelAll clears it.
     */
    private val downloadStates: MutableMap<String, DownloadState> = mutableMapOf()
    /**
     * Container id to its state row, exposed through getPlaylistStateMap and
     * getPlaylistStateEntities and cleared by cancelAll.
     */
    private val playlistStates: MutableMap<String, PlaylistDownloadStateEntity> = mutableMapOf()
    /**
     * Container ids in the order downloadItem accepted them. It is added to on uiScheduler and
     * removed from in updatePlaylistState, which runs from work-scheduler code, hence the
     * concurrent queue.
     */
    private val pendingQueue: Queue<String> = ConcurrentLinkedQueue()

    init {
        // Must be STARTED before observe is called, because LiveData delivers only to owners that
        // are at least STARTED; the state is never moved on, so both observers stay attached.
        lifecycleRegistry.currentState = Lifecycle.State.STARTED
        songDownloadStateDao.getAllLive().observe(this, childStatesObserver)
        playlistDownloadStateDao.getAllLive().observe(this, playlistStatesObserver)
        // From here on, DownloadManager's state callbacks arrive in onDownloadStateChange.
        downloadManager.listener = this

        // The reset is only requested when downloadManager reports no download in progress at
        // construction time.
        if (!downloadManager.isDownloadInProgress()) {
            resetFailedStates()
        }
    }

    private fun resetFailedStates() {
        // Both DAO updates run on the work scheduler, after the constructor has returned.
        workScheduler.execute {
            playlistDownloadStateDao.updateStatesByState(DownloadState.FAILED, DownloadState.INITIALIZED,
                    DownloadState.DOWNLOADING)
            songDownloadStateDao.updateStatesByState(DownloadState.FAILED, DownloadState.INITIALIZED,
                    DownloadState.DOWNLOADING)
        }
    }


    override fun getLifecycle(): Lifecycle {
        return lifecycleRegistry
    }

    /**
     * Returns the live map, not a copy; the lock is released once the reference is returned.
     */
    @Synchronized
    fun getPlaylistStateEntities(): MutableMap<String, PlaylistDownloadStateEntity> = playlistStates

    override fun getDownloadStateMap(): Map<String, DownloadState> = downloadStates

    /**
     * Same instance as getDownloadStateMap but typed mutable; ChildStatesObserver writes through
     * it.
     */
    @Synchronized
    fun getDownloadStatesSynced(): MutableMap<String, DownloadState> = downloadStates

    override fun resetUnfinished() {
        // Order matters: song and playlist states are rewritten, downloads cancelled and every
        // parent-child mapping dropped before the DownloadStateHolder event is queued.
        workScheduler.execute {
            songDownloadStateDao.updateStatesByState(DownloadState.UNFINISHED, DownloadState.INITIALIZED, DownloadState.DOWNLOADING)
            playlistDownloadStateDao.updateStatesByState(DownloadState.UNFINISHED, DownloadState.INITIALIZED, DownloadState.DOWNLOADING)
            downloadManager.onCancelAllDownloads()
            playlistChildMappingDao.clearAll()
            workScheduler.schedule {
                EventBusHelper.post(DownloadStateHolder())
            }
        }
    }

    /** Cancels every queued download and clears the in-memory state maps. */
    fun cancelAll() {
        // Runs on the caller's thread, unlike resetUnfinished, and makes no DAO writes itself.
        downloadManager.onCancelAllDownloads()
        downloadStates.clear()
        playlistStates.clear()
    }

    /**
     * Keys each ContentLink by its childId. A null childId throws, a repeated childId keeps the
     * last link, and a null relation list gives null, which callers treat as having no link
     * timestamps.
     */
    fun getChildStates(parentId: String): Map<String, ContentLink>? =
            itemDao.getRelationsOf(parentId)?.map { it.childId!! to it }?.toMap()

    override fun getPlaylistStateMap(): Map<String, PlaylistDownloadStateEntity> = playlistStates

    override fun downloadItem(item: Item) {
        uiScheduler.submit {
            Timber.d("id = ${item.id}  |  type = ${item.type}")
            // state keeps the value read before the upsert, so the second needsDownload check
            // still sees it. For example, a FAILED playlist is rewritten to INITIALIZED, queued,
            // published and paged, while a DOWNLOADED one causes nothing.
            var state: DownloadState? = null
            var stateEntity: PlaylistDownloadStateEntity? = null
            when (item.type) {
                ItemType.PACKAGE, ItemType.ARTIST, ItemType.ALBUM, ItemType.MOOD, ItemType.PLAYLIST -> {
                    state = playlistDownloadStateDao.getById(item.id)?.downloadState
                    if (state.needsDownload()) {
                        stateEntity = PlaylistDownloadStateEntity(item.id, DownloadState.INITIALIZED, item.type)
                        playlistDownloadStateDao.upsertAll(listOf(stateEntity))
                        localPackageUpdateManager.onPlaylistDownloadStateChanged(item.id, DownloadState.INITIALIZED)
                        // Only containers enter pendingQueue; songs are never queued.
                        pendingQueue.add(item.id)
                    }
                }
                ItemType.SONG -> {
                    state = songDownloadStateDao.getStateById(item.id)
                    if (state.needsDownload()) {
                        songDownloadStateDao.upsertSongState(item.id, DownloadState.INITIALIZED)
                    }
                }
                else -> {
                    Timber.e("Item type : ${item.type} is not supported for download")
                    // Unsupported types leave without writing or publishing anything.
                    return@submit
                }
            }

            if (state.needsDownload()) {
                publishState(item.id, item.type, DownloadState.INITIALIZED)
                workScheduler.execute {
                    // Rentals are recorded only for containers that are not offline packages; on
                    // this path stateEntity is set for containers, so its start time is passed.
                    if (!item.isSong && !LocalPackages.isOfflinePackage(item.id)) {
                        RentalAnalytics.saveRentals(DownloadEventMeta(item.id, item.type.type, stateEntity?.downloadStartTime))
                        AnalyticsTracker.trackItemRentingStarted(arrayOf(item.id), item.type.type)
                    }
                    downloadItemPage(item.id, item.type, item.isCurated)
                }

            }
        }
    }

    /**
     * True for null (no row yet) and for every state except DOWNLOADED, DOWNLOADING and
     * INITIALIZED, such as FAILED, UNFINISHED or NONE, so a repeated request for an item already
     * under way is ignored.
     */
    private fun DownloadState?.needsDownload(): Boolean =
            this != DownloadState.DOWNLOADED && this != DownloadState.DOWNLOADING
                    && this != DownloadState.INITIALIZED

    override fun deleteSong(songId: String) {
        Timber.i("Delete song | $songId")
        // Removal is carried out by RemoveItemAction on the work scheduler.
        workScheduler.execute(RemoveItemAction(this, songId))
    }

    fun updatePlaylistState(playlistId: String, songDownloadStates: List<DownloadState?>) {
        // Folds the children's states into the one with the highest priority, counting null as
        // NONE. It starts from DOWNLOADED, so an empty list stays DOWNLOADED, and downloaded
        // counts the DOWNLOADED entries.
        var state = DownloadState.DOWNLOADED
        var downloaded = 0
        songDownloadStates
                .forEach {
                    val downloadState = it ?: DownloadState.NONE
                    if (downloadState.priority > state.priority) {
                        state = downloadState
                    }
                    if (downloadState == DownloadState.DOWNLOADED) {
                        downloaded++
                    }
                }
        // Read only for its type. With no row, no event or progress is published below.
        val stateEntity = playlistDownloadStateDao.getById(playlistId)
        // A playlist counts as downloaded only when all of its songs are downloaded
        if (state != DownloadState.DOWNLOADING && state != DownloadState.INITIALIZED) {
            // A DOWNLOADED result is checked against the item's total in local data. Two
            // downloaded children out of a total of three become FAILED, and so does a missing
            // item, because a null total never equals the count.
            itemRepositoryImpl.fetchItemWithSource(playlistId, null, false, dataSource = DataSource.LOCAL).apply {
                if (state == DownloadState.DOWNLOADED) {
                    if (data?.total != downloaded) {
                        state = DownloadState.FAILED
                    }
                }
            }
        }
        // Persisted and reported to localPackageUpdateManager for every outcome, including
        // DOWNLOADING.
        playlistDownloadStateDao.updateState(playlistId, state)
        localPackageUpdateManager.onPlaylistDownloadStateChanged(playlistId, state)
        when (state) {
            DownloadState.DOWNLOADING -> {
                // Only the playlist at the head of pendingQueue reports progress; the others
                // publish only their final state in the else branch.
                if (pendingQueue.peek() == playlistId) {
                    // The list is non-empty here, because DOWNLOADING can only come from one of
                    // its elements; 3 of 4 downloaded gives 75.
                    stateEntity?.let { publishProgress(playlistId, it.type, percent(downloaded, songDownloadStates.size)) }
                }
            }
            else -> {
                stateEntity?.let { publishState(playlistId, it.type, state) }
                // States whose priority is at most FAILED's end the playlist: its mapping is
                // removed and it is taken out of the queue.
                if (state.priority <= DownloadState.FAILED.priority) {
                    playlistChildMappingDao.deleteById(playlistId)
                    pendingQueue.remove(playlistId)
                }
            }
        }
    }

    override fun onDownloadStateChange(itemId: String, downloadState: DownloadState, errorType: DownloadErrorType?) {
        Timber.d("id : $itemId | downloadState : $downloadState")
        // Processing of the new state is handed to StateChangeAction on the work scheduler.
        workScheduler.execute(StateChangeAction(this, itemId, downloadState))
    }

    /**
     * Fetches up to 50 children starting at index, then recurses while the page advanced and
     * stayed below total. With a total of 120, offsets 0, 50 and 100 are fetched, and 100 + 20 =
     * 120 stops. An empty page stops as well, because newIndex then equals index. Songs are
     * fetched only once.
     */
    fun downloadItemPage(id: String, type: ItemType, curated: Boolean, index: Int = 0) {
        Timber.d("id = $id  |  type = $type")
        var dataSource = DataSource.DEFAULT
        // Offline packages are read from local data rather than the default source.
        if (LocalPackages.isOfflinePackage(id)) {
            dataSource = DataSource.LOCAL
        }
        when (val itemResource = itemRepositoryImpl.fetchItemWithSource(id, type, curated, count = 50, offset = index, dataSource = dataSource)) {
            else -> {
                // Each page is handled before the next one is fetched, so song rows are written
                // page by page.
                handleItemResponse(id, type, itemResource)
                // A failed page ends the paging; handleItemResponse has already marked the item
                // FAILED.
                if (itemResource.status == Status.SUCCESS && ItemType.SONG != type) {
                    itemResource.data?.let {
                        val newIndex = index + (it.items?.size ?: 0)
                        if (newIndex > index && newIndex < it.total) {
                            downloadItemPage(id, type, curated, newIndex)
                        }
                    }
                }
            }

        }
    }

    fun handleItemResponse(id: String, type: ItemType, itemResource: Resource<Item>) {
        when (itemResource.status) {
            Status.SUCCESS -> {
                val playlistStateEntity = playlistDownloadStateDao.getById(id)
                val childStates = (if (type != ItemType.SONG) getChildStates(id) else null)
                // Each song's timestamp is the container's download start time minus that child's
                // link timestamp, or 0 when the child has no link. This applies only when both a
                // start time and the link map exist; otherwise the current time is used. A start
                // of 10000 and a link timestamp of 2500 give 7500.
                val songsToDownload = collectDownloadableSongs(itemResource.data, playlistStateEntity?.downloadStartTime
                        , childStates)
                        .filter { it.type == ItemType.SONG }
                        .map { song ->
                            SongDownloadState(song.id, DownloadState.INITIALIZED,
                                    playlistStateEntity?.downloadStartTime.let { startTime ->
                                        childStates?.let {
                                            startTime?.minus(childStates[song.id]?.timestamp
                                                    ?: 0L)
                                        }
                                    } ?: System.currentTimeMillis())
                        }
                songsToDownload.forEach {
                    // Per-song INITIALIZED events are sent only when a container is expanded; for
                    // a single song, the event published by downloadItem stands.
                    if (type != ItemType.SONG)
                        publishState(it.songId, ItemType.SONG, DownloadState.INITIALIZED)
                }
                songDownloadStateDao.upsertAll(songsToDownload)
                Timber.d("id = $id | type = $type ")
                // Called even when songsToDownload is empty.
                downloadManager.proceedToDownload()
            }
            else -> {
                // A song failure writes a FAILED song row and a container failure writes a FAILED
                // playlist row with its type; any other type only gets the FAILED event.
                if (type == ItemType.SONG) {
                    songDownloadStateDao.insertOrReplaceState(SongDownloadState(id, DownloadState.FAILED))
                } else if(ItemType.isContainer(type)) {
                    playlistDownloadStateDao.upsertDownloadState(id, DownloadState.FAILED, type)
                }
                publishState(id, type, DownloadState.FAILED)
            }
        }
    }

    /**
     * A song returns just itself, and a container returns those children that still need a
     * download. A null item or one without children returns an empty list. Every child, whether
     * downloadable or not, is recorded as a parent-child mapping.
     */
    fun collectDownloadableSongs(item: Item?, startTime:Long?,
                                 childStates: Map<String, ContentLink>?): List<Item> {
        val eligibleSongs = mutableListOf<Item>()
        when {
            item?.isSong == true -> {
                eligibleSongs.add(item)
            }
            else -> {
                val parentId = item?.id
                val items = item?.items
                if (parentId != null && items != null) {
                    val parentChildIds = mutableListOf<ParentChildIds>()
                    val eventsList = mutableListOf<DownloadEventMeta>()
                    items.forEach { song ->
                        val songId = song.id
                        if (songDownloadStateDao.getStateById(songId).needsDownload()) {
                            eligibleSongs.add(song)
                        } else  {
                           // For a child that needs no download, a new timestamp is written only
                           // when both startTime and childStates exist. It is startTime minus the
                           // child's link timestamp, or startTime itself when the child has no
                           // link, and the child also gets a rental event.
                           var endTime: Long? = null
                            startTime?.let{
                                if (childStates != null) {
                                    endTime = it -
                                            (childStates[songId]?.timestamp ?: 0L)
                                }
                            }
                            endTime?.let {
                                songDownloadStateDao.updateTimestamp(songId, it)
                                localPackageUpdateManager.setOfflineSongStartTime(songId, it)
                                eventsList.add(DownloadEventMeta(songId, song.type.type, it))
                            }
                        }
                        parentChildIds.add(ParentChildIds(parentId, song.id))
                    }
                    // Saved once per page with all collected events, possibly none.
                    RentalAnalytics.saveRentals(*eventsList.toTypedArray())
                    // Inserted before the recomputation below, so getStates can include this
                    // page's children.
                    playlistChildMappingDao.insertAll(parentChildIds)
                    if(eligibleSongs.isEmpty()) {
                        // Nothing left to download, so the playlist state is recomputed from its children
                        updatePlaylistState(parentId, playlistChildMappingDao.getStates(parentId))
                    }
                }
            }
        }
        return eligibleSongs
    }


    internal fun publishState(id: String, type: ItemType, downloadState: DownloadState) {
        Timber.d("id = $id  |  type = $type  |  downloadState = $downloadState")
        // Events are posted on the disk I/O scheduler, whichever thread the caller is on.
        appSchedulers.diskIO().schedule {
            EventBusHelper.post(DownloadStateChangeEvent(id, downloadState, type))
        }
    }

    private fun publishProgress(id: String, type: ItemType, progress: Int) {
        // Uses the same scheduler as publishState; the event carries DOWNLOADING plus the
        // percentage.
        appSchedulers.diskIO().schedule {
            EventBusHelper.post(DownloadStateChangeEvent(id, DownloadState.DOWNLOADING, type,
                    downloadProgress = progress))
        }
    }

    /**
     * The percentage is truncated toward zero, so 2 of 3 gives 66.
     */
    private fun percent(value: Int, total: Int) = (value.toFloat() / total * 100).toInt()


}
