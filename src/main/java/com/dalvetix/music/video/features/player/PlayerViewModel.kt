/*
 * Keeps the player screen's state in LiveData fields fed by event-bus callbacks and the player
 * connection, and passes user actions to analytics and the navigator. Registering on the event bus
 * in init and unregistering in onCleared tie the subscriptions to this view model's life. Queue
 * events post the playlist and current song, then rebuild the per-track download map, and download
 * events afterwards patch only tracks already in that map. The downloading and downloaded id sets
 * outlive each rebuild, so states seen earlier override what a fresh playlist reports.
 * Recommendation results from the injected use case reach itemMediator through the source added in
 * init.
 */
package com.dalvetix.music.video.features.player

import android.app.Application
import android.os.Bundle

import androidx.lifecycle.MediatorLiveData as v
import androidx.lifecycle.MutableLiveData as x

import app.core.Resource
import app.core.WynkCore
import app.eventbus.EventBusHelper
import app.download.DownloadStateChangeEvent
import app.download.DownloadStateHolder

import com.dalvetix.data.content.model.Item
import com.dalvetix.data.content.model.ItemType
import com.dalvetix.data.download.model.DownloadState
import com.dalvetix.music.video.events.DownloadViewModel
import com.dalvetix.music.video.events.PlayerServiceEvent
import com.dalvetix.music.video.events.QueueInitEvent
import com.dalvetix.music.video.events.QueueUpdateEvent
import com.dalvetix.music.video.events.SongChangeEvent
import com.dalvetix.music.video.features.home.ui.HomeNavigator
import com.dalvetix.music.video.player.PlayViewModel
import com.dalvetix.music.video.player.PlayerConnection
import com.dalvetix.music.video.player.LoadRecoUsecaseParameter
import com.dalvetix.music.video.screen.Screen
import com.dalvetix.music.video.util.AnalyticsTracker
import com.dalvetix.music.video.util.MoEngageManager

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PlayerViewModel(app: Application, private val loadRecoUsecase: PlayViewModel) :
    DownloadViewModel(app) {
    /**
     * Must be assigned before logItemEvent runs, since it is lateinit.
     */
    lateinit var wynkCore: WynkCore
    private val application2 = app
    /**
     * Null until setHomeActivityRouter is called; openItem and playHeaderItem do nothing before
     * then.
     */
    private var homeActivityRouter: HomeNavigator? = null

    /**
     * Holds the whole current playlist as one Item, written by queue events and postPlayingItem.
     */
    var playingItem = x<Item>()
        private set

    val currentSong: x<Item> = x()

    val queueItems: x<List<Item>> = x()

    val itemMediator: v<Item> = v()

    /**
     * Maps track id to the state the screen shows; only the getter is synchronized, while reads
     * and writes through the returned map are not.
     */
    val downloadStates: MutableMap<String, DownloadState?> = mutableMapOf()
        @Synchronized get

    /**
     * Ids seen downloading; kept across queue rebuilds so they override a track's own state in
     * updateDownloadStates.
     */
    private val downloadingIds: MutableSet<String> = LinkedHashSet()

    private val downloadedIds: MutableSet<String> = LinkedHashSet()

    val itemsLoaded = x<Boolean>()

    private val recoSource: v<Resource<Item>> = loadRecoUsecase.mutableResult

    init {
        EventBusHelper.instance.register(this)
        // postPlayRequest makes the use case publish into recoSource, and the observer added here
        // receives those results for itemMediator.
        itemMediator.addSource(recoSource,PlayerEventObserver(this))
    }

    override fun onCleared() {
        EventBusHelper.instance.unregister(this)
        super.onCleared()
    }

    fun openItem(item: Item) {
        homeActivityRouter?.shareItem(item)
    }

    fun postPlayingItem() {
        // With no playlist loaded nothing is posted and the previous value stays.
        val playlist = PlayerConnection.instance.getPlaylist()
        if (playlist != null) {
            playingItem.postValue(playlist)
        }
    }

     /**
      * Logs a share tagged with the lower-cased player screen name and "header" before asking the
      * navigator to share the current item; with no current item nothing happens.
      */
     fun playHeaderItem() {
        val item = PlayerConnection.instance.getCurrentItem()
        if (item != null) {
            AnalyticsTracker.instance.trackShare(
                item,
                Screen.PLAYER.value.toLowerCase(),
                "header"
            )
            homeActivityRouter?.shareItem(item)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDownloadStateChange(event: DownloadStateChangeEvent) {
        // Ids outside the last loaded playlist are ignored. DOWNLOADED moves an id from the
        // downloading set to the downloaded set; any state other than DOWNLOADING, INITIALIZED or
        // DOWNLOADED drops it from both.
        if (downloadStates.containsKey(event.itemId)) {
            downloadStates[event.itemId] = event.downloadState
            when (event.downloadState) {
                DownloadState.DOWNLOADING, DownloadState.INITIALIZED -> {
                    downloadingIds.add(event.itemId)
                }
                DownloadState.DOWNLOADED -> {
                    downloadingIds.remove(event.itemId)
                    downloadedIds.add(event.itemId)
                }
                else -> {
                    downloadingIds.remove(event.itemId)
                    downloadedIds.remove(event.itemId)
                }
            }
        }
    }

    @Subscribe
    fun onPlayerServiceConnected(event: PlayerServiceEvent) {
        // postValue is used because without a thread mode the bus calls this on whichever thread
        // posted the event.
        if (event.playerServiceConnected) {
            postPlayingItem()
            PlayerConnection.instance.getCurrentItem()?.let { currentSong.postValue(it) }
            PlayerConnection.instance.getPlaylist()?.let { queueItems.postValue(it.items) }
        }
    }

    @Subscribe
    fun onQueueUpdate(event: QueueUpdateEvent) {
        playingItem.postValue(event.playlist)
        updateDownloadStates(event.playlist)
    }

    @Subscribe
    fun onSongChange(event: SongChangeEvent) {
        currentSong.postValue(event.currentSong)
    }

    @Subscribe
    internal fun onStopAllDownloadEvent(stopAllDownloadsEvent: DownloadStateHolder) {
        // Every id still in the downloading set is marked UNFINISHED and the set emptied; the next
        // loop also catches entries left INITIALIZED or DOWNLOADING whose ids were never in the
        // set.
        for (playlistId in downloadingIds) {
            downloadStates[playlistId] = DownloadState.UNFINISHED
        }
        downloadingIds.clear()
        // Only values of existing keys are replaced, so the map's size does not change during the
        // loop.
        for (entry: Map.Entry<String, DownloadState?> in downloadStates.entries) {
            if (entry.value == DownloadState.INITIALIZED
                || entry.value == DownloadState.DOWNLOADING
            ) {
                downloadStates[entry.key] = DownloadState.UNFINISHED
            }
        }
    }

    /**
     * Rebuilds downloadStates from the playlist's tracks; a null item or null track list leaves
     * the map and itemsLoaded untouched.
     */
    private fun updateDownloadStates(item: Item?) {
        val items = item?.items
        if (items != null) {
            downloadStates.clear()
            for (track: Item in items) {
                downloadStates[track.id] = track.downloadState
                // States other than DOWNLOADED and DOWNLOADING add no id to either set.
                when (track.downloadState) {
                    DownloadState.DOWNLOADED -> {
                        downloadedIds.add(track.id)
                    }
                    DownloadState.DOWNLOADING -> {
                        downloadingIds.add(track.id)
                    }
                }
                // Ids remembered from earlier win over the track's own state, and DOWNLOADED is
                // checked last so it wins over DOWNLOADING: a track reporting DOWNLOADING whose id
                // is also in downloadedIds ends as DOWNLOADED.
                if (downloadingIds.contains(track.id)) {
                    downloadStates[track.id] = DownloadState.DOWNLOADING
                }
                if (downloadedIds.contains(track.id)) {
                    downloadStates[track.id] = DownloadState.DOWNLOADED
                }
            }
            itemsLoaded.postValue(true)
        }
    }

    fun playAll(item: Item, source: Bundle? = null) {
        val bundle = Bundle()
        // Caller keys are copied first, so rail_title and module_id overwrite any same-named keys;
        // source itself is left unchanged.
        source?.let { bundle.putAll(it) }
        bundle.putString("rail_title", item.title)
        bundle.putString("module_id", item.id)
        AnalyticsTracker.trackEvent(null, "play_all", bundle)
    }

    fun logItemEvent(item: Item?) {
        // A null item logs nothing.
        item?.let { AnalyticsTracker.instance.trackVideoRequest(it.id, it.parentId, wynkCore.getMsisdn()) }
    }

    fun setHomeActivityRouter(homeActivityRouter: HomeNavigator) {
        this.homeActivityRouter = homeActivityRouter
    }

    /**
     * Shares its name with the QueueUpdateEvent handler; the bus tells them apart by parameter
     * type. Unlike that handler, it also posts the current song.
     */
    @Subscribe
    fun onQueueUpdate(event: QueueInitEvent) {
        currentSong.postValue(event.currentSong)
        playingItem.postValue(event.playlist)
        updateDownloadStates(event.playlist)
    }

    fun playItem(item: Item, bundle: Bundle?) {
        AnalyticsTracker.trackEvent(item,"play",bundle)
    }

    fun reportExplicitPlay(id: String) {
        // Both trackers get the same id, playback position, mode type and "explicit" tag.
        AnalyticsTracker.instance.trackAvSwitch(id, PlayerConnection.instance.getCurrentPosition(), PlayerConnection.instance.getMode().type, "explicit")
        MoEngageManager.instance.trackAvSwitch(id, PlayerConnection.instance.getCurrentPosition(), PlayerConnection.instance.getMode().type, "explicit")
    }

    fun postPlayRequest(id: String, type: ItemType) {
        // The result arrives later through recoSource into itemMediator, not as a return value.
        loadRecoUsecase.execute(LoadRecoUsecaseParameter(id, type))
    }
}
