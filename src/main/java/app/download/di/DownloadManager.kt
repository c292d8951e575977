/*
 * Keeps at most three songs in the download queue at once and relays their progress and results.
 * proceedToDownload reads INITIALIZED song states from SongDownloadStateDao, fetches the matching
 * Items, records analytics and enqueues a SongDownloadTask for each song that fits a free slot,
 * passing itself to each task. Progress, completion and error callbacks update DownloadTracker,
 * inform the optional listener and restart DownloadNotifierService so it refreshes its
 * notification. When a song reaches DOWNLOADED or FAILED its slot is freed and the next batch is
 * posted to the main thread.
 */
package app.download.di

import android.app.Application
import android.content.Intent
import app.analytics.AnalyticsTracker
import app.analytics.DownloadEventMeta
import app.content.repository.ItemRepositoryImpl
import app.core.WynkCore
import app.data.resource.RentalAnalytics
import app.data.resource.Status
import app.download.dao.SongDownloadStateDao
import app.download.queue.QueueRegistry as Tasker
import androidx.core.content.ContextCompat
import com.dalvetix.core.util.AppSchedulers
import com.dalvetix.core.util.SongQuality
import com.dalvetix.data.content.model.Item
import com.dalvetix.data.content.model.ItemType
import com.dalvetix.data.download.model.DownloadState
import com.dalvetix.data.download.model.SongDownloadState
import com.dalvetix.data.downloader.DownloadErrorType
import com.dalvetix.data.downloader.DownloadNotifierService
import com.dalvetix.data.downloader.DownloadTracker
import com.dalvetix.data.downloader.IDownloadManager
import com.dalvetix.data.downloader.SongDownloadTask
import timber.log.Timber
import javax.inject.Inject

class DownloadManager(
    val application: Application, private val appSchedulers: AppSchedulers
) : IDownloadManager {

    /**
     * Receives per-song state changes; error is passed only from onError, with FAILED.
     */
    interface DownloadStateChangeListener {

        fun onDownloadStateChange(
            itemId: String, downloadState: DownloadState, error: DownloadErrorType? = null
        )
    }

    /**
     * Injected after construction; these must be set before proceedToDownload or cancelDownload
     * runs, since reading an unset lateinit throws.
     */
    @Inject
    internal lateinit var songDownloadStateDao: SongDownloadStateDao

    @Inject
    internal lateinit var downloadTracker: DownloadTracker

    @Inject
    internal lateinit var itemRepositoryImpl: ItemRepositoryImpl

    internal var listener: DownloadStateChangeListener? = null

    /**
     * Songs currently handed to the queue, keyed by id in insertion order; its size is what
     * canEnqueue checks against the limit of three.
     */
    private val downloadItemMap = linkedMapOf<String, Item>()

    /**
     * Replaced on every proceedToDownload call with the latest INITIALIZED states keyed by song
     * id; reading it earlier throws.
     */
    private lateinit var songDSMap: Map<String, SongDownloadState>

    private var songQuality: SongQuality = SongQuality.MID

    /**
     * Only DOWNLOADED and FAILED free a slot; other states leave the entry. The refill is posted
     * to the main thread rather than run inside the current callback.
     */
    private fun removeItemFromMap(itemId: String, state: DownloadState) {
        when (state) {
            DownloadState.DOWNLOADED, DownloadState.FAILED -> {
                Timber.d("id = $itemId   |  state = $state")
                downloadItemMap.remove(itemId)
                if (canEnqueue()) {
                    appSchedulers.mainThread().execute {
                        proceedToDownload()
                    }
                }
            }
        }
    }

    // At most 3 songs are handed to the download queue at a time
    private fun canEnqueue(): Boolean = downloadItemMap.size < 3

    /**
     * Explicit intent with the UPDATE_NOTIFICATION action, aimed at DownloadNotifierService.
     */
    private fun getIntentToUpdateNotification(): Intent {
        val intent = Intent("UPDATE_NOTIFICATION")
        intent.setClass(application, DownloadNotifierService::class.java)
        return intent
    }

    /**
     * Walks the whole fetched batch but enqueues only ids present in downloadItemMap, i.e. those
     * enqueueSongsForDownload admitted; quality is read from WynkCore at enqueue time.
     */
    private fun initializeDownload() {
        songDSMap.forEach { songDS ->
            Timber.d("initializeDownload ${songDS.key}")
            downloadItemMap[songDS.key]?.let {
                Tasker.getDownloadQueue().enqueue(
                    SongDownloadTask(
                        application.baseContext,
                        it,
                        WynkCore.getInstance().getDownloadQuality(),
                        this
                    )
                )
            }
        }

    }

    /**
     * Returns at once when three songs are in flight. Songs are enqueued only when fetchSongs
     * reports SUCCESS with non-null data; otherwise nothing changes until the next call.
     */
    @Synchronized
    internal fun proceedToDownload() {
        if (!canEnqueue()) return
        val songStates =
            songDownloadStateDao.getByDownloadState(DownloadState.INITIALIZED, 0, 20)
        songDSMap = songStates.associateBy { it.songId }
        Timber.d("size = ${songDSMap.size}  |  downloadItemIds = $songDSMap")
        if (songDSMap.isNotEmpty()) {
            val items = itemRepositoryImpl.fetchSongs(songDSMap.keys.toList())
            if (items.status == Status.SUCCESS) {
                items.data?.let { enqueueSongsForDownload(it) }
            }

        }
    }

    /**
     * Cancels queued tasks only; downloadItemMap and the listener are left untouched.
     */
    override fun onCancelAllDownloads() {
        Tasker.getDownloadQueue().cancelMatching(AlwaysTrueFilter)
    }

    /**
     * Notifies the listener before removeItemFromMap may free the slot and schedule more work.
     */
    private fun onDownloadStateChanged(
        itemID: String, state: DownloadState
    ) {
        Timber.d("itemID = $itemID  |  state = $state")
        listener?.onDownloadStateChange(itemID, state)
        removeItemFromMap(itemID, state)
    }

    /**
     * Admits only as many fetched songs as there are free slots, registers them, records rental
     * analytics, then enqueues them.
     */
    private fun enqueueSongsForDownload(items: List<Item>) {
        Timber.d("Items to download $items")
        // Example: with one song in flight, 3 - 1 = 2, so only the first two fetched items are
        // stored in the map and reported; the start time is null when songDSMap has no entry.
        val downloadEvent = items.take(3 - downloadItemMap.size).map {
            downloadItemMap[it.id] = it
            DownloadEventMeta(it.id, it.type.type, songDSMap[it.id]?.downloadStartTime)
        }.toTypedArray()
        RentalAnalytics.saveRentals(*downloadEvent)
        AnalyticsTracker.trackItemRentingStarted(
            downloadEvent.map { it.itemId }.toTypedArray(), ItemType.SONG.type
        )
        initializeDownload()
    }

    /**
     * Reports DOWNLOADED and refreshes the notification without touching downloadItemMap; only
     * removeItemFromMap frees slots.
     */
    @Synchronized
    override fun onCompleted(song: Item) {
        Timber.d("onCompleted = ${song.id}")
        listener?.onDownloadStateChange(song.id, DownloadState.DOWNLOADED)
        startDownloadService(getIntentToUpdateNotification())
    }

    /**
     * Passes the error to the listener, frees the slot (possibly scheduling the next batch) and
     * drops the song from the tracker.
     */
    @Synchronized
    override fun onError(song: Item, error: DownloadErrorType) {
        Timber.d("itemID = ${song.id}  |   state = ${DownloadState.FAILED}  |  error = ${error.name}")
        listener?.onDownloadStateChange(song.id, DownloadState.FAILED, error)
        removeItemFromMap(song.id, DownloadState.FAILED)
        // Its progress leaves the notification.
        onSongRemoved(song)
    }

    @Synchronized
    override fun cancelDownload(songId: String) {
        // Unknown ids are ignored. Removing here does not start the next batch. A stopped song is
        // unfinished, whatever progress its task reported after the stop.
        downloadItemMap[songId]?.let {
            downloadItemMap.remove(songId)
            onSongRemoved(it)
            listener?.onDownloadStateChange(songId, DownloadState.UNFINISHED)
        }
    }

    /**
     * Removes the song from the tracker, then asks the service to redraw the notification.
     */
    override fun onSongRemoved(song: Item) {
        Timber.d("Removing song: ${song.id}")
        downloadTracker.removeItem(song)
        startDownloadService(getIntentToUpdateNotification())
    }

    /**
     * Below 100 the progress is stored and DOWNLOADING reported; at 100 or above DOWNLOADED is
     * reported, which frees the slot, and the song leaves the tracker. For example 99 stays
     * DOWNLOADING, 100 completes.
     */
    override fun onProgressChange(item: Item, progress: Int) {
        synchronized(this) {
            Timber.d("onProgressChange = ${item.id}, progress: $progress")
            if (progress < 100) {
                downloadTracker[item] = progress
                onDownloadStateChanged(item.id, DownloadState.DOWNLOADING)
            } else {
                onDownloadStateChanged(item.id, DownloadState.DOWNLOADED)
                onSongRemoved(item)
            }
            startDownloadService(getIntentToUpdateNotification())
        }
    }

    /**
     * On Android 8 and later this starts the service in the foreground; earlier versions use a
     * plain start.
     */
    private fun startDownloadService(intent: Intent) = ContextCompat.startForegroundService(application, intent)

    /**
     * False only when no song is tracked locally and the queue has no pending tasks.
     */
    internal fun isDownloadInProgress(): Boolean =
        (downloadItemMap.isEmpty() && Tasker.getDownloadQueue().pendingCount() == 0).not()
}
