/*
 * Gives the app one entry point that hands each data request to an injected download, item,
 * on-device, sync or preference component, and returns that component's result unchanged. The
 * companion object supplies the instance through a SynchronizedLazy built with SyncManagerFactory.
 * init must run before any other call: it builds the DataComponent from the application, fills the
 * injected fields, picks the disk scheduler and prepares preferences. Longer sync jobs are wrapped
 * in task objects that receive this instance, and are handed to the main-thread or disk scheduler
 * instead of running on the caller's thread.
 */
package app.download

import android.app.Application
import android.content.Context
import android.net.Uri
import androidx.lifecycle.LiveData
import app.core.Resource
import app.core.SynchronizedLazy
import app.core.WynkCore
import com.dalvetix.core.model.UserAccount
import com.dalvetix.core.util.AppSchedulers
import com.dalvetix.core.util.Scheduler
import app.content.repository.DataSource
import app.content.repository.ItemRepositoryImpl
import app.content.repository.ItemSyncer
import com.dalvetix.data.content.model.Item
import com.dalvetix.data.content.model.ItemType
import app.download.di.DownloadRepository
import com.dalvetix.data.download.model.DownloadState
import com.dalvetix.data.download.model.PlaylistDownloadStateEntity
import app.ondevice.data.OnDeviceMapManager
import com.dalvetix.data.ondevice.model.OnDeviceMapStatus
import app.media.util.OnDeviceMediaMapper
import com.dalvetix.data.shared.di.SharedComponentImpl
import com.dalvetix.data.shared.di.DataComponent
import app.task.internal.DataPreferencesManager
import javax.inject.Inject

/**
 * Root Source class that provides APIs to fetch data from wherever it is available, along with
 * mechanisms to connect to various sources of data. It is initialized at application level
 */
class WynkData internal constructor() : IWynkData {


    @Inject
    internal lateinit var downloaderInterfaceImpl: DownloadRepository

    @Inject
    internal lateinit var itemRepositoryImpl: ItemRepositoryImpl

    @Inject
    internal lateinit var onDeviceManagerImpl: OnDeviceMapManager

    @Inject
    internal lateinit var rplManagerImpl: ItemSyncer


    @Inject
    internal lateinit var dataPreferencesManager: DataPreferencesManager

    @Inject
    internal lateinit var userState: SongSyncer

    @Inject
    internal lateinit var wynkCore: WynkCore

    @Inject lateinit var appSchedulers: AppSchedulers

    /**
     * Not injected; init assigns it from appSchedulers.diskIO(), so it exists only after injection
     * has filled appSchedulers.
     */
    internal lateinit var diskScheduler: Scheduler



    /**
     * Built in init from the application and kept so the same component can be reached after
     * injection.
     */
    lateinit var dataComponent: DataComponent


    companion object : SynchronizedLazy<WynkData>(SyncManagerFactory)

    override fun init(application: Application) {
        /**
         * Each call to init builds a new component and injects the fields again, replacing the
         * earlier instances.
         */
        dataComponent = SharedComponentImpl.builder()
            .application(application)
            .build()
        /**
         * Must come before the lines below, because they read appSchedulers,
         * dataPreferencesManager and wynkCore, which this call fills.
         */
        dataComponent.inject(this)
        diskScheduler = appSchedulers.diskIO()

        dataPreferencesManager.init(application)

        /**
         * The post-registration sync runs at startup only when the core reports a non-empty
         * MSISDN, so a user who has not registered skips the local media scan and syncer
         * registration.
         */
        if (wynkCore.getMsisdn().isNotEmpty()) {
            syncDataAfterRegistration()
        }
    }

    override fun getSongDownloadStateMap(): Map<String, DownloadState>
            = downloaderInterfaceImpl.getDownloadStateMap()


    override fun getOnDeviceSongStateMap(): Map<String, OnDeviceMapStatus>
            = onDeviceManagerImpl.mapStates


    override fun getItemOnDeviceStateMap(): Map<String, String>
            = onDeviceManagerImpl.mappedIds


    override fun getPlaylistDownloadStateEntityMap(): Map<String, PlaylistDownloadStateEntity> =
        downloaderInterfaceImpl.getPlaylistStateMap()


    override fun resetRateLimiter() = itemRepositoryImpl.resetRateLimiter()

    override fun stopAllDownloads() = downloaderInterfaceImpl.resetUnfinished()

    /**
     * Scans local media first and then registers the item syncer; both init and
     * onRegistrationCompleted reach this method.
     */
    override fun syncDataAfterRegistration() {
        onDeviceManagerImpl.scanLocalMedia()
        rplManagerImpl.register()
    }

    override fun doMediaScan() {
        // Dispatches two tasks that both receive this instance: ResetSyncTask goes to the
        // main-thread scheduler through execute, and SongSyncTask goes to the disk scheduler
        // through post.
        appSchedulers.mainThread().execute(ResetSyncTask(this))
        diskScheduler.post(SongSyncTask(this))
    }

    override fun syncUserState() {
        userState.syncUserState()
    }

    override fun getItemSync(
        id: String,
        type: ItemType?,
        isCurated: Boolean,
        count: Int,
        offset: Int,
        orderIsAsc: Boolean,
        dataSource: DataSource
    ): Resource<Item> {
        // Blocking variant of getItem: it returns the Resource directly instead of LiveData, and
        // here the type may be null.
        return itemRepositoryImpl.fetchItemWithSource(id, type, isCurated, count, offset, orderIsAsc, dataSource)
    }
    override fun doOnNumberChangedWithLangChanged( onNumberChanged: (() -> Unit)?) {
        // The nullable callback is passed to FullSyncTask unchanged, and the task runs on the disk
        // scheduler.
        diskScheduler.execute(FullSyncTask(this,  onNumberChanged))
    }

    override fun startDownload(item: Item)
            = downloaderInterfaceImpl.downloadItem(item)


    override fun deleteRplSong(itemId: String)
            = rplManagerImpl.onItemRemoved(itemId)


    override fun doVernacUpdate(onVernacUpdated: (() -> Unit)?) {
        // Same pattern as the number-change sync, but with SyncAllTask; the nullable callback is
        // handed to that task.
        diskScheduler.execute(SyncAllTask(this, onVernacUpdated))
    }

    override fun getItemListWithChild(idCountMap: Map<String, Int>, type: ItemType, dataSource: DataSource): LiveData<Resource<List<Item>>>
            = itemRepositoryImpl.fetchItemListsByType(idCountMap,type,dataSource)

    /**
     * Unlike getItemListWithChild, this passes no ItemType and uses the repository's live list
     * fetch.
     */
    override fun getRecoItemListWithChild(idCountMap: Map<String, Int>, dataSource: DataSource): LiveData<Resource<List<Item>>>
            = itemRepositoryImpl.fetchItemListsLive(idCountMap, dataSource)


    override fun getItem(
        id: String,
        type: ItemType,
        isCurated: Boolean,
        count: Int,
        offset: Int,
        orderIsAsc: Boolean,
        dataSource: DataSource
    ): LiveData<Resource<Item>> =
        itemRepositoryImpl.fetchItemLive(id, type, isCurated, count, offset, orderIsAsc, dataSource)


    override fun getRecommendedPlaylist(
        playlistId: String,
        type: ItemType,
        count: Int,
        offset: Int,
        dataSource: DataSource
    ): LiveData<Resource<Item>> =
        itemRepositoryImpl.fetchPlaylistItems(
            id = playlistId,
            itemType = type,
            count = count,
            offset = offset,
            dataSource = dataSource
        )



    override fun deleteDownload(songId: String)
            = downloaderInterfaceImpl.deleteSong(songId)



    /**
     * Synchronous search through the repository's offline song search; count is passed through as
     * the limit argument.
     */
    override fun searchItemSync(keyword: String, count: Int): List<Item>
            = itemRepositoryImpl.searchOfflineSongs(keyword, count)


    override fun addRplSong(id: String, rplTime: Long, title: String)
            = rplManagerImpl.onItemUpdated(id, rplTime, title)



    override fun deleteLocalMp3Song(item: Item)
            = onDeviceManagerImpl.mapItemAsync(item)



    override fun doOnNumberChangedWithLangUnchanged( onNumberChanged: (() -> Unit)?) {
        // Takes the same path as the language-changed case, so both end in a FullSyncTask on the
        // disk scheduler.
        doOnNumberChangedWithLangChanged(onNumberChanged)
    }



    override fun syncData() = onDeviceManagerImpl.scanLocalMedia()

    /** Drops the on-device songs found by earlier scans, so a later scan maps them afresh. */
    fun clearOnDeviceSongs() = onDeviceManagerImpl.clearOnDeviceSongs()

    /** Stores the account record built after a login. */
    fun addOrUpdateAccountInfo(account: UserAccount) = wynkCore.getCorePrefManager().saveUserAccount(account)

    /** After the account changed: cached lists are fetched again. */
    fun onAccountUpdated() = resetRateLimiter()

    /**
     * Same-device and new-device logins both end in the same FullSyncTask, because the
     * language-unchanged variant delegates to the language-changed one.
     */
    fun onSameDeviceLogin(onDone: (() -> Unit)?) = doOnNumberChangedWithLangUnchanged(onDone)

    fun onNewDeviceLogin(onDone: (() -> Unit)?) = doOnNumberChangedWithLangChanged(onDone)

    /**
     * Config updates trigger only the user-state sync, not a media scan.
     */
    fun onConfigUpdated() = syncUserState()

    /**
     * Same steps as the startup branch in init, for a registration that completes after launch.
     */
    fun onRegistrationCompleted() = syncDataAfterRegistration()


    override fun lookUpReceivedMediaFilepath(context: Context, uri: Uri): String? {
        val newItem = OnDeviceMediaMapper.getItemFromUri(context, uri)
        // First builds an Item from the content URI, then asks the on-device manager for a
        // matching local song id; the result is nullable and is returned as is.
        return onDeviceManagerImpl.resolveLocalSongId(newItem)
    }


}
