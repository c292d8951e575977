/*
 * Lists the data layer's operations: initialisation with the Application, and snapshots of
 * download and on-device states as String-keyed maps. It also covers item fetches, either as
 * LiveData of Resource or synchronously, plus download start, stop and delete, user-state and data
 * syncs, and media lookup by Uri. Optional callbacks are passed as nullable lambdas.
 */
package app.download

import android.app.Application
import android.content.Context
import android.net.Uri
import androidx.lifecycle.LiveData
import app.content.repository.DataSource
import app.core.Resource
import com.dalvetix.data.content.model.Item
import com.dalvetix.data.content.model.ItemType
import com.dalvetix.data.download.model.DownloadState
import com.dalvetix.data.download.model.PlaylistDownloadStateEntity
import com.dalvetix.data.ondevice.model.OnDeviceMapStatus

/**
 * The data layer's calls, as WynkData offers them to the app.
 */
interface IWynkData {
    fun init(application: Application)
    fun getSongDownloadStateMap(): Map<String, DownloadState>
    fun getOnDeviceSongStateMap(): Map<String, OnDeviceMapStatus>
    fun getItemOnDeviceStateMap(): Map<String, String>
    fun getPlaylistDownloadStateEntityMap(): Map<String, PlaylistDownloadStateEntity>
    fun resetRateLimiter()
    fun stopAllDownloads()
    fun syncDataAfterRegistration()
    fun doMediaScan()
    fun syncUserState()
    /**
     * The synchronous fetch has no defaults, so every paging, ordering and source argument must be
     * given.
     */
    fun getItemSync(id: String, type: ItemType?, isCurated: Boolean, count: Int, offset: Int, orderIsAsc: Boolean,
                    dataSource: DataSource): Resource<Item>
    fun doOnNumberChangedWithLangChanged(onNumberChanged: (() -> Unit)?)
    fun startDownload(item: Item)
    fun deleteRplSong(itemId: String)
    fun doVernacUpdate(onVernacUpdated: (() -> Unit)?)
    fun getItemListWithChild(idCountMap: Map<String, Int>, type: ItemType, dataSource: DataSource): LiveData<Resource<List<Item>>>
    fun getRecoItemListWithChild(idCountMap: Map<String, Int>, dataSource: DataSource): LiveData<Resource<List<Item>>>
    /**
     * Defaults fetch 50 children from offset 0 with orderIsAsc false, unlike
     * ItemRepositoryDefaults, whose fetches default isAsc to true.
     */
    fun getItem(id: String, type: ItemType, isCurated: Boolean, count: Int = 50, offset: Int = 0, orderIsAsc: Boolean = false,
                dataSource: DataSource = DataSource.DEFAULT): LiveData<Resource<Item>>
    fun getRecommendedPlaylist(playlistId: String, type: ItemType, count: Int, offset: Int,
                               dataSource: DataSource): LiveData<Resource<Item>>
    fun deleteDownload(songId: String)
    fun searchItemSync(keyword: String, count: Int): List<Item>
    fun addRplSong(id: String, rplTime: Long, title: String)
    fun deleteLocalMp3Song(item: Item)
    fun doOnNumberChangedWithLangUnchanged(onNumberChanged: (() -> Unit)?)
    fun syncData()
    fun lookUpReceivedMediaFilepath(context: Context, uri: Uri): String?
}
