/*
 * Backs a detail screen of locally stored music, such as all songs, downloaded playlists,
 * unfinished downloads and offline search results, by feeding use case results into LiveData that
 * the UI observes. Its callers pick a screen through fetchData, which rebuilds finalItem from the
 * bundle and asks the use case for that screen for a page. Every load and search result arrives
 * through the MediatorLiveData sources set up in init, is merged into finalItem and is published
 * as a Resource list. EventBus download events, received only between onStart and onStop, change
 * the download states held in finalItem and publish the list again. A second path loads the
 * unfinished downloads package and turns it into the text for a download toast.
 */
package com.dalvetix.music.video.features.mymusic.viewmodel

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.OnLifecycleEvent
import app.core.Resource
import app.eventbus.EventBusHelper
import app.data.resource.Status
import com.dalvetix.core.util.CorePrefManager
import com.dalvetix.core.util.getLocalizedResources
import com.dalvetix.core.util.isNotNullAndEmpty
import app.download.DownloadStateChangeEvent
import app.download.DownloadStateHolder as StopAllDownloadsEvent
import com.dalvetix.data.content.model.Item
import com.dalvetix.data.content.model.ItemType
import com.dalvetix.data.download.model.DownloadState
import com.dalvetix.data.shared.enumClasses.LocalPackages
import com.dalvetix.music.video.R
import com.dalvetix.music.video.events.DownloadViewModel as BaseViewModel
import com.dalvetix.music.video.domain.DeleteLocalSongUseCase
import com.dalvetix.music.video.domain.DeleteLocalSongUseCaseParameter
import com.dalvetix.music.video.domain.LoadItemUseCase as DownloadedPlaylistUseCase
import com.dalvetix.music.video.domain.CachedLoadItemUseCase as LoadItemUseCase
import com.dalvetix.music.video.domain.LoadItemUseCaseParameter
import com.dalvetix.music.video.domain.LoadOfflineSongsUseCase as OfflineSearchItemUseCase
import com.dalvetix.music.video.domain.SearchItemUseCaseParameter
import com.dalvetix.music.video.screen.Screen
import com.dalvetix.music.video.features.home.data.DownloadToastData
import com.dalvetix.music.video.features.home.ui.HomeNavigator as HomeActivityRouter
import com.dalvetix.music.video.di.home.factory2.SearchPaginator as SearchResultsUseCase
import com.dalvetix.music.video.search.session.SearchAnalytics
import com.dalvetix.music.video.search.session.SearchSessionManager
import com.dalvetix.music.video.player.PlayerConnection
import com.dalvetix.music.video.util.AnalyticsTracker
import com.dalvetix.music.video.util.MoEngageManager
import timber.log.Timber
import java.util.Locale
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The instance must be added as an observer to a Lifecycle for onStart and onStop to run, and so
 * for its EventBus subscriptions to be registered.
 */
class DetailViewModel(
    private val deleteLocalSongUseCase: DeleteLocalSongUseCase,
    private val loadItemUseCase: LoadItemUseCase,
    private val searchResultsUseCase: SearchResultsUseCase,
    private val downloadedPlaylistUseCase: DownloadedPlaylistUseCase,
    private var offlineSearchItemUseCase: OfflineSearchItemUseCase,
    private val downloadToastUseCase: LoadItemUseCase,
    private val corePrefManager: CorePrefManager,
    private val app: Application
) : BaseViewModel(app), LifecycleObserver {

    private var homeActivityRouter: HomeActivityRouter? = null
    /**
     * lateinit, so initData must run before any result reaches setData, updateItem, the paging
     * helpers or the search opener; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var finalItem: Item
    var searchKeyword: String? = null

    private val downloadingSongSet: MutableSet<String> = kotlin.collections.LinkedHashSet()
    private val unfinishedItemIds: MutableSet<String> = kotlin.collections.LinkedHashSet()
    internal val downloadingToastLiveData: MediatorLiveData<DownloadToastData?>
    val itemListLiveData: MediatorLiveData<Resource<List<Item>>>
    val isLoadingLiveData: MediatorLiveData<Boolean>
    /**
     * Holds a Screen value string that is later read back with Screen.valueOf, so it must match a
     * constant name or those checks throw IllegalArgumentException.
     */
    var screen: String = Screen.ALL_SONGS.value
    // Ids of the playlists shown on the unfinished playlists screen
    private val downloadingPlaylistSet: MutableSet<String> = kotlin.collections.LinkedHashSet()

    init {
        itemListLiveData = MediatorLiveData()
        isLoadingLiveData = MediatorLiveData()
        downloadingToastLiveData = MediatorLiveData()
        // Three item sources go through setData and the offline search source goes through
        // setDataList; MediatorLiveData forwards a source only while itemListLiveData has an
        // active observer.
        itemListLiveData.addSource(loadItemUseCase.getResultLiveData()) { setData(it) }
        itemListLiveData.addSource(downloadedPlaylistUseCase.getResultLiveData()) { setData(it) }
        itemListLiveData.addSource(searchResultsUseCase.getLiveData()) { setData(it) }
        itemListLiveData.addSource(offlineSearchItemUseCase.getResultLiveData()) { setDataList(it) }
        downloadingToastLiveData.addSource(downloadToastUseCase.getResultLiveData()) { setDownloadToastData(it) }
        // Any delete result, whether success or failure, clears the loading flag;
        // deleteDownloadedSong itself does not set it.
        isLoadingLiveData.addSource(deleteLocalSongUseCase.getResultLiveData()) { isLoadingLiveData.value = false }

    }

    /**
     * Requests the unfinished downloads package with 50 and 0 as its counts; the result reaches
     * setDownloadToastData through the source added in init.
     */
    private fun fetchDownloadToastData() {
            downloadToastUseCase.execute(
                    LoadItemUseCaseParameter(
                            LocalPackages.UNFINISHED_DOWNLOADS.id,
                            ItemType.PACKAGE,
                            0,
                            50,
                            0
                    )
            )
    }

    fun openUnfinishedSection() {
        homeActivityRouter?.openUnfinishedDownloads()
    }

    fun popFragment() {
        homeActivityRouter?.navigateBack()
    }

    fun sendToastViewedEvent() {
        AnalyticsTracker.trackToastViewed("download")
    }

    /**
     * Grows the request by 50 over the items already held: an empty list asks for 50, and after a
     * page of 50 items (count 50) the next request asks for 100.
     */
    private fun getNextCount(): Int {
        if (finalItem.items?.size ?: 0 == 0) {
            return 50
        }
        return 50 + finalItem.count
    }

    /**
     * With no items yet this reports a next page even if total is 0; otherwise, for example, 50
     * items against a total of 120 means more to load.
     */
    private fun hasNextPage(): Boolean {
        if (finalItem.items?.size ?: 0 == 0) {
            return true
        }
        return (finalItem.items?.size ?: 0) < finalItem.total
    }

    /**
     * EventBus calls this on the main thread, so the finalItem changes and the setValue calls in
     * updateDownloadState run on the thread LiveData requires.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    internal fun onDownloadStateChangeEvent(downloadStateEvent: DownloadStateChangeEvent) {
        Timber.d("hjhj downloadStateEvent = $downloadStateEvent")
        updateDownloadState(downloadStateEvent.itemId, downloadStateEvent.itemType, downloadStateEvent.downloadState)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    internal fun onStart() {
        Timber.d("onStart")
        EventBusHelper.register(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    internal fun onStop() {
        Timber.d("onStop")
        EventBusHelper.unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    internal fun onStopAllDownloadEvent(stopAllDownloadsEvent: StopAllDownloadsEvent) {
        // Only the unfinished playlists screen reacts: it drops the tracked ids and reloads with
        // the current list size so the new download states are fetched.
        if (Screen.valueOf(screen) == Screen.UNFINISHED_PLAYLISTS) {
            downloadingSongSet.clear()
            unfinishedItemIds.clear()
            loadItemUseCase.execute(
                    LoadItemUseCaseParameter(
                            finalItem.id,
                            finalItem.type,
                            0,
                            getNextCount(),
                            finalItem.items?.size ?: 0
                    )
            )
        }
    }


    /**
     * An empty successful list is published as an error holding that empty list, so the shown
     * results are replaced. A success with null data publishes nothing.
     */
    internal fun setDataList(resource: Resource<List<Item>>) {

            when (resource.status) {
                Status.LOADING -> itemListLiveData.setValue(Resource.loading())

                Status.SUCCESS -> {
                    resource.data?.let {
                        if (it.isEmpty()) {
                            itemListLiveData.setValue(Resource.error(data = it))
                        } else {
                            itemListLiveData.setValue(Resource.success(it))
                        }
                    }
                }

                Status.ERROR -> {
                    itemListLiveData.setValue(Resource.error())
                }

            }
    }

    /**
     * Replaces the held list with the incoming one rather than appending to it, and resets count
     * to the incoming size, which drives the next getNextCount.
     */
    private fun updateItem(data: Item) {
        data.items?.let {
            if (finalItem.items == null){
                finalItem.items = arrayListOf()
            }

            finalItem.items = it
            finalItem.offset = data.offset
            finalItem.total = data.total
            finalItem.count = it.size
        }
    }

    // The names DetailFragment calls.
    fun init(homeActivityRouter: HomeActivityRouter) = setHomeRouter(homeActivityRouter)
    fun getDownloadingToastLiveData(): LiveData<DownloadToastData?> = downloadingToastLiveData
    fun getItemsLiveData(): LiveData<Resource<List<Item>>> = itemListLiveData
    fun getLoadingLiveData(): LiveData<Boolean> = isLoadingLiveData
    /**
     * Goes through fetchData, so selecting a screen resets finalItem and starts paging again from
     * an empty list.
     */
    fun onScreenSelected(bundle: Bundle?, screen: Screen) = fetchData(bundle, screen)
    fun openOnlineSearch(query: String?) = openOnlineSearchFragment(query)
    fun submitQuery(query: String) = sendItemSearchedEvent(query)
    fun shareItem(item: Item) = onShareClick(item)
    fun openItemFragment(openVoiceSearch: Boolean) = openOfflineSearchFragment(openVoiceSearch)

    fun setHomeRouter(homeActivityRouter: HomeActivityRouter) {
        this.homeActivityRouter = homeActivityRouter
    }

    internal fun setData(resource: Resource<Item>) {
        when (resource.status) {

            Status.LOADING -> itemListLiveData.setValue(Resource.loading())
            Status.SUCCESS -> {
                resource.data?.let { item ->

                    if (item.id == finalItem.id) {
                        Timber.d("offset -  ${item.offset} , count -  ${item.count} , total -  ${item.total} , size ${item.items?.size}")
                        updateItem(item)
                        isLoadingLiveData.value = false
                        // Publishes finalItem.items itself, so the list the UI gets is the one
                        // that updateDownloadState later changes in place.
                        itemListLiveData.setValue(Resource.success(finalItem.items))
                        // Only on the unfinished playlists screen are the shown playlist ids
                        // recorded, and only those are updated by updateDownloadState.
                        if (Screen.valueOf(screen) == Screen.UNFINISHED_PLAYLISTS) {
                            finalItem.items?.forEach {
                                downloadingPlaylistSet.add(it.id)
                            }
                        }
                    }


                }
            }

            Status.ERROR -> {
                isLoadingLiveData.value = false
                itemListLiveData.setValue(Resource.error())
            }
        }
    }

    fun onShareClick(item: Item) {
        homeActivityRouter?.shareItem(item)
    }

    // Splits the unfinished downloads package into downloading and unfinished items for the toast
    internal fun setDownloadToastData(resource: Resource<Item>) {
        // LOADING and ERROR results are ignored here, so the toast keeps its last value until a
        // success arrives.
        when (resource.status) {
            Status.SUCCESS -> {
                val downloadingIds = arrayListOf<Item>()
                val unfinishedIds = arrayListOf<Item>()
                val item = resource.data
                if (item != null) {
                    // A success for any other id leaves both lists empty, which makes
                    // showDownloadToast publish null and hide the toast.
                    if (item.id == LocalPackages.UNFINISHED_DOWNLOADS.id) {
                        item.items?.forEach {
                            // Items with no download state are skipped by returning from this
                            // lambda only, and states other than the four listed go into neither
                            // list.
                            when (it.downloadState ?: return@forEach) {
                                DownloadState.INITIALIZED, DownloadState.DOWNLOADING -> {
                                    downloadingIds.add(it)
                                }
                                DownloadState.UNFINISHED, DownloadState.FAILED -> {
                                    unfinishedIds.add(it)
                                }
                            }
                        }
                    }

                    showDownloadToast(downloadingIds, unfinishedIds)
                }
            }
        }
    }

    /**
     * initData runs before this.screen is updated, so fetchNextPage is driven by the screen
     * argument and not by the field.
     */
    fun fetchData(bundle: Bundle?, screen: Screen) {
        initData(bundle, screen)
        if (screen == Screen.ALL_PLAYLISTS)
            fetchDownloadToastData()
        this.screen = screen.value
    }

    private fun setSearchQuery(keyword: String?) {
        this.searchKeyword = keyword
    }

    fun deleteDownloadedSong(item: Item) {
        deleteLocalSongUseCase.execute(
                DeleteLocalSongUseCaseParameter(item, screen)
        )
    }

    /**
     * The keyword is stored first so that onItemClick can attach it to search analytics once the
     * offline results are shown.
     */
    fun searchOfflineItem(query: String) {
        setSearchQuery(query)
        offlineSearchItemUseCase.execute(SearchItemUseCaseParameter(query))
    }

    fun sendItemSearchedEvent(query: String?) {
        // Null and empty queries send nothing, so query is non-null at the !! below.
        if (query.isNullOrEmpty()) return
        AnalyticsTracker
                .trackItemSearch(
                        SearchAnalytics.buildAutoSuggestBundle(
                                Screen.MY_MUSIC,
                                query!!,
                                source = "Offline",
                                mode = null,
                                sid = SearchSessionManager.getInstance().getSessionId(),
                                tid = SearchSessionManager.getInstance().getTid()
                        )
                )
        // The same search is also reported to MoEngage with the same screen, source and session
        // ids.
        MoEngageManager
                .trackItemSearch(
                        Screen.MY_MUSIC,
                        query,
                        source = "Offline",
                        mode = null,
                        sid = SearchSessionManager.getInstance().getSessionId(),
                        tid = SearchSessionManager.getInstance().getTid()
                )
    }

    fun initData(bundle: Bundle?, screen: Screen) {
        // A fresh Item has no items, so hasNextPage returns true and the first request asks for 50
        // at size 0.
        finalItem = Item()
        bundle?.let {
            finalItem.id = it.getString("itemId")
            // The !! throws NullPointerException when ItemType.parse returns null for the bundle's
            // itemType; with a null bundle, the id and type of a fresh Item are kept.
            finalItem.type = ItemType.parse(it.getString("itemType"))!!
        }
        fetchNextPage(screen, bundle)
    }

    fun fetchNextPage(screen: Screen, bundle: Bundle?) {
        // When every item is already held, no request is sent and only the loading flag is
        // cleared.
        if (hasNextPage()) {
            isLoadingLiveData.value = true
            Timber.d("fetch next page count ${getNextCount()}")
            // Downloaded playlists and search results each have their own use case; every other
            // screen pages through loadItemUseCase.
            when (screen.id) {
                Screen.ALL_PLAYLISTS.id -> {
                    downloadedPlaylistUseCase.execute(
                            LoadItemUseCaseParameter(
                                    finalItem.id,
                                    finalItem.type,
                                    0,
                                    getNextCount(),
                                    finalItem.items?.size ?: 0
                            )
                    )
                }
                Screen.SEARCH_RESULTS.id -> {
                    // Search results are loaded from the query kept in the bundle, so nothing is
                    // requested when the bundle is null.
                    bundle?.let {
                        searchResultsUseCase.execute(SearchAnalytics.getSearchQuery(it))
                    }
                }
                else -> {
                    loadItemUseCase.execute(
                            LoadItemUseCaseParameter(
                                    finalItem.id,
                                    finalItem.type,
                                    0,
                                    getNextCount(),
                                    finalItem.items?.size ?: 0
                            )
                    )
                }
            }


        } else {
            isLoadingLiveData.value = false
        }
    }

    private fun showDownloadToast(downloadingPlaylists: MutableList<Item>, unfinishedPlaylists: MutableList<Item>) {
        // Downloading items win over unfinished ones: with 2 downloading and 3 unfinished, the
        // plural message for 2 downloading items is shown and the unfinished count is not.
        if (downloadingPlaylists.isNotNullAndEmpty()) {
            val result: String = getLocalizedResources(app).getQuantityString(
                    R.plurals.msg_folder_downloading, downloadingPlaylists.size, downloadingPlaylists.size
            )
            val songsLeft: String = getLocalizedResources(app).getString(R.string.msg_songs_left, 0)
            downloadingToastLiveData.setValue(
                    DownloadToastData(
                            result,
                            songsLeft,
                            DownloadState.DOWNLOADING
                    )
            )
        } else if (unfinishedPlaylists.isNotNullAndEmpty()) {

            val result: String = getLocalizedResources(app).getQuantityString(
                    R.plurals.msg_unfinished_playlists, unfinishedPlaylists.size, unfinishedPlaylists.size
            )
            val songsLeft: String = getLocalizedResources(app).getString(R.string.msg_songs_left, 0)
            downloadingToastLiveData.setValue(
                    DownloadToastData(
                            result,
                            songsLeft,
                            DownloadState.DOWNLOADING
                    )
            )
        } else {
            // Publishing null tells observers there is nothing to show in the toast.
            downloadingToastLiveData.setValue(null)
        }
    }

    /**
     * The overflow flag marks a click that should not count as a play: it skips the play event and
     * the folder search event, but the item is still played and trackItemEvent is still sent.
     */
    fun onItemClick(item: Item, extras: Bundle?, overflow: Boolean, searchQuery: String?) {
        if (!overflow) {
            AnalyticsTracker.trackEvent(item, "play", extras)
        }
        // Search analytics are sent only on the search results screen, using the keyword stored by
        // searchOfflineItem for one event and the searchQuery argument for the other.
        if (Screen.valueOf(screen) == Screen.SEARCH_RESULTS) {
            SearchAnalytics.trackItemEvent(
                    screen,
                    searchKeyword,
                    item,
                    "all",
                    "Offline",
                    SearchSessionManager.getInstance().getTid(),
                    SearchSessionManager.getInstance().getSessionId(),
                    extras
            )
            if (!overflow) {
                SearchAnalytics.sendItemEvent(
                        screen,
                        searchQuery ?: "",
                        item,
                        "folder",
                        "Offline",
                        SearchSessionManager.getInstance().getTid(),
                        SearchSessionManager.getInstance().getSessionId(),
                        extras
                )
            }
        }
        play(item, extras)
    }

    private fun play(item: Item, extras: Bundle?) {
        // Plays in video mode only when the extras carry play_in_video_mode set to true; missing
        // extras or a missing key mean audio mode.
        PlayerConnection.playItemWithOptions(
                item,
                extras?.getBoolean("play_in_video_mode")
                        ?: false
        )
    }

    private fun updateDownloadState(itemId: String, type: ItemType, downloadState: DownloadState) {
        // Only playlists recorded by setData on the unfinished playlists screen have their state
        // changed, matched by id in the held list.
        if (type == ItemType.PLAYLIST && downloadingPlaylistSet.contains(itemId)) {
            finalItem.items?.forEach {
                if (it.id == itemId) {
                    it.downloadState = downloadState
                }
            }
        }
        // Every playlist event republishes the held list through setDataList, even when nothing in
        // it changed.
        if (type == ItemType.PLAYLIST) {
            setDataList(Resource.success(finalItem.items))
        }
    }

    fun openOfflineSearchFragment(openVoiceSearch: Boolean) {
        // Passes the whole finalItem to the offline search screen, so initData must have run
        // first.
        homeActivityRouter?.openOfflineSearch(
                R.id.parent_view,
                openVoiceSearch,
                finalItem
        )
    }

    fun openOnlineSearchFragment(query: String?) {
        homeActivityRouter?.openSearch(query)
    }

   fun sendOnVoiceSearchClickEvent(screen: Screen) {
        val bundle = Bundle()
        // toLowerCase uses a locale-independent mapping.
        bundle.putString("screen_id", screen.value.toLowerCase(Locale.ROOT))
        // Sends the voice search click with no item, carrying only the screen id.
        AnalyticsTracker.trackEvent(null, "voice_search", bundle)
    }
}
