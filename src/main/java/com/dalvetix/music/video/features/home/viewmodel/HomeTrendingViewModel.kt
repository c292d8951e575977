/*
 * Backs a home feed screen by merging three use-case LiveData streams (layouts, online content and
 * offline items) into one LiveData of feed items, while also handling navigation, playback and
 * analytics for taps on the feed. When layouts arrive, loadDataFromUseCases groups them by content
 * source and requests content per source. generateLayoutFeedItemMap and
 * populateFeedItemMapWithData then rebuild and fill layoutFeedItemMap, which is keyed by layout
 * id. Download-state events from the event bus patch that map through itemVsLayoutIdMap and also
 * drive a second LiveData of download toasts. Events arrive only between ON_START and ON_STOP, and
 * pageId must be set before fetchData runs.
 */
package com.dalvetix.music.video.features.home.viewmodel

import android.app.Application
import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.OnLifecycleEvent
import app.core.Resource
import app.core.WynkCore
import app.eventbus.EventBusHelper
import app.data.resource.Status
import com.dalvetix.core.util.JsonUtils
import com.dalvetix.core.util.LocaleUtil
import app.download.DownloadStateChangeEvent
import app.download.DownloadStateHolder as StopAllDownloadsEvent
import com.dalvetix.data.content.model.Item
import com.dalvetix.data.content.model.ItemType
import com.dalvetix.data.download.model.DownloadState
import com.dalvetix.music.video.R
import com.dalvetix.music.video.events.DownloadViewModel as BaseViewModel
import com.dalvetix.music.video.events.ConsumableEvent as Event
import com.dalvetix.music.video.deeplinkhandling.DeeplinkResolver as DeepLinkManager
import com.dalvetix.music.video.domain.CachedLoadItemUseCase as LoadItemUseCase
import com.dalvetix.music.video.domain.LoadItemUseCaseParameter
import com.dalvetix.music.video.screen.Screen
import com.dalvetix.music.video.features.home.data.DownloadToastData
import com.dalvetix.music.video.features.home.data.ItemType as ItemViewType
import com.dalvetix.music.video.features.home.data.Layout
import com.dalvetix.music.video.features.home.data.LayoutFeedItem
import com.dalvetix.music.video.features.home.data.ContentSource as Source
import com.dalvetix.music.video.di.home.factory.ContentUseCaseParameter
import com.dalvetix.music.video.di.home.factory.LayoutUseCaseParameter
import com.dalvetix.music.video.di.home.factory.ContentUseCase as LoadContentUseCase
import com.dalvetix.music.video.di.home.factory.LayoutUseCase as LoadLayoutDataUseCase
import com.dalvetix.music.video.features.home.ui.HomeNavigator as HomeActivityRouter
import com.dalvetix.music.video.helper.FragmentTransactionOptions
import com.dalvetix.music.video.player.PlayerConnection
import com.dalvetix.music.video.util.AnalyticsTracker
import kotlin.jvm.internal.Ref
import app.log.Logger
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HomeTrendingViewModel(private val loadLayoutDataUseCase: LoadLayoutDataUseCase,
                            private val loadContentUseCase: LoadContentUseCase,
                            private val downloadToastUseCase: LoadItemUseCase,
                            private val offlineItemUseCase: LoadItemUseCase,
                            private val deepLinkManager: DeepLinkManager,
                            private val wynkCore: WynkCore,
                            internal val app: Application) : BaseViewModel(app), LifecycleObserver {

    /**
     * Single stream the screen observes; its three sources are attached in init, and
     * updateDownloadStateOfItem also writes to it directly.
     */
    internal val layoutFeedItemLiveData = MediatorLiveData<Resource<List<LayoutFeedItem<*>>>>()
    /**
     * Read by fetchData, so setPageId must run first or the lateinit access throws.
     */
    internal lateinit var pageId: String
    /**
     * Stored by fetchData and read later by getContentUseCaseParamList, so content requests use
     * the same network flag as the layout fetch that triggered them.
     */
    private var forceLoadFromNetwork: Boolean = false
    /**
     * Null until setHomeRouter is called; until then every navigation call below is skipped
     * without error.
     */
    private var homeActivityRouter: HomeActivityRouter? = null
    internal val downloadingToastLiveData = MediatorLiveData<Event<DownloadToastData>>()
    /**
     * Keyed by layout id, and reassigned in full by generateLayoutFeedItemMap. mutableMapOf keeps
     * insertion order, so values come out in the same order as the layouts were given.
     */
    internal var layoutFeedItemMap: MutableMap<String, LayoutFeedItem<*>> = mutableMapOf()
    /**
     * Maps an item id to every layout id whose row shows it, either as the row's package or as one
     * of its children, so one download event can reach all affected rows.
     */
    private val itemVsLayoutIdMap = mutableMapOf<String, MutableSet<String>>()
    /**
     * Ids of songs and playlists seen as downloading; only their sizes feed the toast text. Both
     * sets are emptied when all downloads stop.
     */
    private val downloadingSongSet = mutableSetOf<String>()
    private val downloadingPlaylistSet = mutableSetOf<String>()

    /**
     * Each observer receives this view model, so results from any of the three use cases flow back
     * into the same map and LiveData.
     */
    init {
        val layoutData = loadLayoutDataUseCase.getLiveData()
        Logger.debug("init this=$this")
        val contentData = loadContentUseCase.getLiveData()
        val contentCacheData = offlineItemUseCase.getLiveData()
        layoutFeedItemLiveData.addSource(layoutData, LayoutObserver(this))
        layoutFeedItemLiveData.addSource(contentData, ContentObserver(this))
        layoutFeedItemLiveData.addSource(contentCacheData, OfflineObserver(this))
    }

    fun openAuthorizedFlow() {
        homeActivityRouter?.openChangeMobileNumber()
    }

    fun onGoToPlaylist() {
        homeActivityRouter?.openAllPlaylists()
    }

    fun onSearchIconClicked() {
        AnalyticsTracker.trackEvent(null, "app_logo", null)
        homeActivityRouter?.openWithAnimation(FragmentTransactionOptions.TransactionAnimations.NO_ANIMATION)
    }

    fun openUnfinishedSection() {
        homeActivityRouter?.openUnfinishedDownloads()
    }

    fun sendToastViewedEvent() {
        AnalyticsTracker.instance.trackToastViewed("download")
    }

    /**
     * Delivered on the main thread only while registered. The toast counts are updated before the
     * rows are patched.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    internal fun onDownloadStateChangeEvent(downloadStateEvent: DownloadStateChangeEvent) {
        updateDownloadingToastData(downloadStateEvent)
        updateDownloadStateOfItem(downloadStateEvent.itemId, downloadStateEvent.itemType, downloadStateEvent.downloadState)
    }

    /**
     * Registration is tied to ON_START, so the owner must add this object as a lifecycle observer
     * or no download events arrive.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    internal fun onStart() {
        Logger.debug("onStart")
        EventBusHelper.instance.register(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    internal fun onStop() {
        Logger.debug("onStop")
        EventBusHelper.instance.unregister(this)
    }

    /**
     * Resets both toast counters and reloads the layouts; fetchData is called without arguments,
     * so the network flag falls back to false.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    internal fun onStopAllDownloadEvent(stopAllDownloadsEvent: StopAllDownloadsEvent) {
        downloadingPlaylistSet.clear()
        downloadingSongSet.clear()
        fetchData()
    }


    /**
     * Layouts from the LOCAL source trigger one offline load per layout. RECO and CONTENT layouts
     * are batched into one content request per item type. Layouts from any other source are not
     * loaded at all.
     */
    internal fun loadDataFromUseCases(value: List<Layout>) {
        val sourceMap = getSourceLayoutMap(value)
        sourceMap.forEach { (source, layoutList) ->
            when (source) {
                Source.LOCAL -> {
                    val useCaseParameterList = getLoadItemUseCaseParamList(layoutList)
                    useCaseParameterList.forEach {
                        offlineItemUseCase.loadItem(it)
                    }
                }

                Source.RECO, Source.CONTENT -> {
                    val useCaseParameterList = getContentUseCaseParamList(layoutList, source)
                    useCaseParameterList.forEach {
                        loadContentUseCase.execute(it)
                    }
                }
                else -> {
                    //NO-OP
                }
            }

        }

    }

    /**
     * Layouts without content, or whose type string ItemType.parse cannot read, are skipped. Each
     * request starts at offset 0 and asks for the layout's itemCount.
     */
    private fun getLoadItemUseCaseParamList(it: List<Layout>) =
            mutableListOf<LoadItemUseCaseParameter>().also { paramList ->
                it.forEach { layout: Layout ->
                    val content = layout.content
                    if (content != null) {
                        val type = ItemType.parse(content.type)
                        if (type != null) {
                            paramList.add(LoadItemUseCaseParameter(content.packageId, type, 0, content.itemCount))
                        }
                    }
                }
            }


    /**
     * Groups layouts by content source, keeping their order within each group; layouts with null
     * content are left out. The list is copied and stored again on every add.
     */
    private fun getSourceLayoutMap(value: List<Layout>): Map<Source, List<Layout>> {
        val sourceMap = mutableMapOf<Source, List<Layout>>()
        value.forEach {
            it.content?.let { content ->
                val source = content.source
                val layoutList = if (sourceMap.containsKey(source)) {
                    sourceMap[source]?.toMutableList() ?: mutableListOf()
                } else {
                    mutableListOf()
                }
                layoutList.add(it)
                sourceMap[source] = layoutList

            }
        }
        return sourceMap
    }

    /**
     * Stores the flag before the layout request, so any content requests that follow the layout
     * result are sent with the same flag.
     */
    internal fun fetchData(forceLoadFromNetwork: Boolean = false) {
        this.forceLoadFromNetwork = forceLoadFromNetwork
        val deviceInfo = wynkCore.getDeviceInfo("", wynkCore.getMsisdn())
        loadLayoutDataUseCase.execute(LayoutUseCaseParameter(pageId, deviceInfo, forceLoadFromNetwork))
    }

    /**
     * With a null bundle or a missing key, getBoolean yields false, so playback falls back to the
     * non-video mode.
     */
    private fun play(it: Item, bundle: Bundle?) {
        val playInVideoMode = bundle?.getBoolean("play_in_video_mode")
                ?: false
        PlayerConnection.instance.playItemWithOptions(it, playInVideoMode)
        AnalyticsTracker.trackEvent(it, "play", bundle)
    }

    fun setPageId(id: String) {
        this.pageId = id
    }

    /**
     * Returns the resolver's LiveData without observing it; the caller must observe it to get the
     * parsed Bundle.
     */
    fun openDeepLink(deepLinkUri: String): LiveData<Resource<Bundle>> {
        val uri = Uri.parse(deepLinkUri)
        return deepLinkManager.parseDeeplink(uri, app)
    }


    fun setHomeRouter(homeActivityRouter: HomeActivityRouter) {
        this.homeActivityRouter = homeActivityRouter
    }


    /**
     * Keeps a row's existing content only when its Layout is equal to the new one. Example: the
     * old map has A and B, and the new layouts are B (unchanged) and C. B keeps its loaded data, C
     * starts with null data, and A is dropped.
     */
    internal fun generateLayoutFeedItemMap(value: List<Layout>): Map<String, LayoutFeedItem<*>> {
        val tempMap = mutableMapOf<String, LayoutFeedItem<*>>()
        value.forEach { newLayoutData ->
            val existingLayoutFeedItem = layoutFeedItemMap[newLayoutData.id]
            if (existingLayoutFeedItem != null && existingLayoutFeedItem.layout == newLayoutData) {
                //If layout data is same, no tampering will be done with the attached content of the layout.
                tempMap[newLayoutData.id] = existingLayoutFeedItem
            } else {
                // If layout data is not same, create a new feed item.
                // Content will be set afterwards once loading completes.
                tempMap[newLayoutData.id] = LayoutFeedItem<Any>(null, newLayoutData)
            }
        }
        layoutFeedItemMap = tempMap
        return layoutFeedItemMap
    }


    /**
     * Fills every row whose packageId is a key in dataMap; other rows are left as they are. Once
     * the load reaches SUCCESS or ERROR, any filled row whose content is still too small is
     * removed. Example: with minCount 4, a package with 3 children stays while loading but is
     * removed on SUCCESS.
     */
    internal fun populateFeedItemMapWithData(dataMap: Map<String, *>?, resultStatus: Status): Map<String, LayoutFeedItem<*>> {
        Logger.debug("Status = $resultStatus ||| DataMap = $dataMap")
        val mapIterator = layoutFeedItemMap.iterator()
        while (mapIterator.hasNext()) {
            val item = mapIterator.next()
            var layoutFeedItem = item.value
            val layout = item.value.layout
            val content = layout.content

            // When the row has no content, the key looked up is null, so the row is filled only if
            // dataMap contains a null key.
            if (dataMap != null && dataMap.containsKey(content?.packageId)) {
                var isDataSetLogicAdded = false
                when (content?.source) {
                    Source.RECO, Source.CONTENT -> {
                        val dataItem = dataMap[content.packageId] as Item?
                        layoutFeedItem = LayoutFeedItem<Any>(dataItem, layout)
                        updateItemVsLayoutIdMap(dataItem, layout)
                        isDataSetLogicAdded = true
                    }
                    Source.LOCAL -> {
                        val dataItem = dataMap[content.packageId] as Item?
                        layoutFeedItem = LayoutFeedItem<Any>(dataItem, layout)
                        updateItemVsLayoutIdMap(dataItem, layout)
                        isDataSetLogicAdded = true
                    }
                }

                // For any source other than RECO, CONTENT or LOCAL, layoutFeedItem is still the
                // old entry, so setValue below writes it back unchanged.
                if (!isDataSetLogicAdded) {
                    Logger.error("Source ${content?.source} not identified")
                }
                // The value is written through the entry, not the map, so the iteration is not
                // structurally changed.
                item.setValue(layoutFeedItem)

                if ((resultStatus == Status.SUCCESS || resultStatus == Status.ERROR) &&
                        isItemsLessThanMinCount(layoutFeedItem)) {
                    // Removal goes through the iterator; calling remove on the map here would
                    // throw ConcurrentModificationException on the next step.
                    mapIterator.remove()
                }
            }
        }
        return layoutFeedItemMap
    }

    /**
     * Example: package P with children s1 and s2 shown in layout L gives P→{L}, s1→{L} and s2→{L}.
     * If P is also shown in layout M, it becomes P→{L, M}.
     */
    private fun updateItemVsLayoutIdMap(dataItem: Item?, layout: Layout) {
        dataItem?.let {
            var layoutIdSet = itemVsLayoutIdMap[dataItem.id]
            if (layoutIdSet == null) {
                layoutIdSet = mutableSetOf()
            }
            layoutIdSet.add(layout.id)
            itemVsLayoutIdMap[dataItem.id] = layoutIdSet

            dataItem.items?.forEach { item ->
                var id = itemVsLayoutIdMap[item.id]
                if (id == null) {
                    id = mutableSetOf()
                }
                id.add(layout.id)
                itemVsLayoutIdMap[item.id] = id
            }
        }

    }

    /**
     * Returns true when the row has no data, or when its Item has a null child list or fewer
     * children than the content's minCount. Data that is not an Item is never treated as too
     * small.
     */
    private fun isItemsLessThanMinCount(layoutFeedItem: LayoutFeedItem<*>): Boolean {

        val content = layoutFeedItem.layout.content
        val data = layoutFeedItem.data ?: return true
        if (data is Item) {
            val itemsCount = data.items?.size
            if (itemsCount == null || (content != null && itemsCount < content.minCount)) {
                return true
            }
        }
        return false

    }

    /**
     * Builds one parameter per parsed item type, holding each packageId with the largest itemCount
     * asked for it. Example: three layouts of one type for p1/10, p1/20 and p2/5 give a single
     * parameter with {p1: 20, p2: 5}.
     */
    private fun getContentUseCaseParamList(value: List<Layout>, source: Source): List<ContentUseCaseParameter> {
        val paramList = mutableListOf<ContentUseCaseParameter>()
        val layoutMap = mutableMapOf<ItemType, MutableList<Layout>>()
        value.forEach {
            it.content?.let { content ->
                if (content.source == source) {
                    val type = ItemType.parse(content.type)
                    type?.let { itemType ->
                        val layoutList = layoutMap[type] ?: mutableListOf()
                        layoutList.add(it)
                        layoutMap[type] = layoutList
                    }
                }
            }
        }

        layoutMap.forEach { (type, layoutList) ->
            val map = mutableMapOf<String, Int>()
            layoutList.forEach {
                it.content?.let {
                    var count = map[it.packageId]
                    // If a smaller or equal count was already stored, the stored value is kept;
                    // otherwise the new, larger count replaces it.
                    if (count != null && it.itemCount <= count) {

                    } else {
                        count = it.itemCount
                    }
                    map[it.packageId] = count
                }
            }
            val strategyList = ContentUseCaseParameter(map,
                    type,
                    source,
                    forceLoadFromNetwork)
            paramList.add(strategyList)
        }
        return paramList
    }

    /**
     * Only rows whose data is an Item with a non-null child list are looked at. A changed row is
     * replaced in the map by a cloned Item, so the Item object that was emitted before is not
     * modified.
     */
    private fun updateDownloadStateOfItem(itemId: String, type: ItemType, downloadState: DownloadState) {
        var shouldRefreshUi = false
        Logger.debug("itemId = $itemId | downloadState = $downloadState | itemVsLayoutIdMap = $itemVsLayoutIdMap")
        itemVsLayoutIdMap[itemId]?.forEach { layoutId ->
            val layoutFeedItem = layoutFeedItemMap[layoutId]
            val dataItem = layoutFeedItem?.data as? Item
            dataItem?.let {
                dataItem.items?.let {
                    // Either the package itself changed state or one of its child items did
                    if (itemId == dataItem.id && dataItem.downloadState != downloadState) {
                        val copiedLayoutFeedItem = (layoutFeedItem as LayoutFeedItem<Item>).copy(data = dataItem.clone(), layout = layoutFeedItem.layout)
                        val copiedDataItem = copiedLayoutFeedItem.data
                        copiedDataItem?.let {
                            Logger.debug("itemId11 = $itemId | type = $type | newDownloadState = $downloadState | oldDownloadState = ${copiedDataItem.downloadState}")
                            copiedDataItem.downloadState = downloadState
                            layoutFeedItemMap[layoutId] = copiedLayoutFeedItem
                            shouldRefreshUi = true
                        }

                    } else {
                        // Every child with a matching id and a different state is replaced in a
                        // fresh clone of the package, and that clone's list slot receives a cloned
                        // child carrying the new state.
                        for (i in 0 until dataItem.items!!.size) {
                            val item = dataItem.items!![i]
                            if (itemId == item.id && item.downloadState != downloadState) {
                                val copiedLayoutFeedItem = (layoutFeedItem as LayoutFeedItem<Item>).copy(data = (dataItem).clone(), layout = layoutFeedItem.layout)
                                val copiedDataItem = copiedLayoutFeedItem.data
                                if (copiedDataItem?.items == null) {
                                    break
                                }
                                Logger.debug("itemId22 = $itemId | type = $type | newDownloadState = $downloadState | oldDownloadState = ${item.downloadState}")
                                val copiedItem = item.clone()
                                copiedItem.downloadState = downloadState
                                copiedDataItem.items!![i] = copiedItem
                                layoutFeedItemMap[layoutId] = copiedLayoutFeedItem
                                shouldRefreshUi = true
                            }
                        }
                    }

                }

            }
        }
        // Posts only when at least one row changed, and always as a success Resource built from
        // the whole map in its current order.
        if (shouldRefreshUi) {
            layoutFeedItemLiveData.value = Resource.success(layoutFeedItemMap.values.toList())
        }
    }

    /**
     * Counts are taken before the event is applied. A DOWNLOADING or INITIALIZED song is always
     * added. A non-song is added only if it is DOWNLOADING or some playlist is already counted. A
     * toast is posted only when the playlist set grows. Example: 1 playlist and 3 songs, then a
     * new playlist starts DOWNLOADING. The set grows to 2, so the title uses the plural for 2 and
     * the message shows 3 songs.
     */
    private fun updateDownloadingToastData(event: DownloadStateChangeEvent) {
        var playListSize = downloadingPlaylistSet.size
        var songSize = downloadingSongSet.size
        if (event.downloadState == DownloadState.DOWNLOADING || event.downloadState == DownloadState.INITIALIZED) {
            when (event.itemType) {
                ItemType.SONG -> {
                    downloadingSongSet.add(event.itemId)
                }
                else -> {
                    if (event.downloadState == DownloadState.DOWNLOADING || playListSize > 0) {
                        downloadingPlaylistSet.add(event.itemId)
                    }
                }
            }
            if (downloadingPlaylistSet.size > playListSize) {
                songSize = downloadingSongSet.size
                playListSize = downloadingPlaylistSet.size

                // Resources are rebuilt through LocaleUtil each time, so the toast text follows
                // the app's chosen locale, not only the system one.
                val title = LocaleUtil.createLocalizedResources(app).getQuantityString(R.plurals.msg_folder_downloading, playListSize, playListSize)
                val message = LocaleUtil.createLocalizedResources(app).getString(R.string.msg_songs_left, songSize)
                val data = DownloadToastData(title, message, DownloadState.DOWNLOADING)
                downloadingToastLiveData.value = Event(data)
            }
        } else {
            // Any other state removes the id from both sets, so the counts shrink as downloads
            // finish or fail.
            downloadingPlaylistSet.remove(event.itemId)
            downloadingSongSet.remove(event.itemId)
            if (event.downloadState == DownloadState.DOWNLOADED && event.itemType != ItemType.SONG) {
                val liveData = downloadToastUseCase.getLiveData()
                // The observer is given the counts as they were before this item was removed from
                // the sets, wrapped in IntRef holders, and then the finished item is loaded for
                // it.
                downloadingToastLiveData.addSource(liveData, DownloadObserver(liveData, this, Ref.IntRef().apply { this.element = playListSize }, Ref.IntRef().apply { this.element = songSize }))

                downloadToastUseCase.loadItem(LoadItemUseCaseParameter(event.itemId, event.itemType))
            }
        }
    }

    fun onItemClick(item: Item, extras: Bundle?) {
        // A package whose first listed item type is not SONG opens the detail grid. Songs, song
        // packages and other items play directly.
        if (item.type == ItemType.PACKAGE && JsonUtils.isNotEmpty(item.itemTypes) && ItemType.parse(item.itemTypes!![0]) != ItemType.SONG) {
            homeActivityRouter?.openItemDetail(item, ItemViewType.ITEM_GRID_PLAYLIST, extras)
        } else {
            play(item, extras)
        }
    }

    fun onMoreClick(item: Item, itemViewType: ItemViewType, extras: Bundle?) {
        AnalyticsTracker.trackEvent(item, "more", extras)
        homeActivityRouter?.openItemDetail(item, itemViewType, extras)
    }

    fun onSearchBoxClicked(id: String, screen: String) {
        homeActivityRouter?.openSearch(null)
        val analyticsParams = Bundle()
        // The screen name is lowercased before it is logged as screen_id.
        analyticsParams.putString("screen_id", screen.toLowerCase())
        analyticsParams.putString("module_id", id)
        AnalyticsTracker.trackEvent(null, "search", analyticsParams)
    }

    fun onSearchInitiatedWithQuery(query: String) {
        Logger.debug(query)
        homeActivityRouter?.openSearch(query)
    }

    /**
     * Forwards the rail's item, screen and row number unchanged to the tracker.
     */
    fun onRailScrolled(item: Item, screen: Screen, rowNumber: Int) {
        AnalyticsTracker.instance.trackRailScrolled(item, screen, rowNumber)
    }
}
