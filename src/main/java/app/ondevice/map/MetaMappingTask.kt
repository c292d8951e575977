/*
 * Concrete meta mapping task. It takes NOT_MAPPED ids from the map-state DAO, loads their items
 * from the item repository, and writes each match result back to the DAO, the repository and
 * DownloadStateManager. It also sends analytics events when the first batch starts and when a run
 * with items completes, each guarded by a CorePrefManager flag keyed by metaSource. It also
 * decides when the mapping and cleanup completion preferences get set.
 */
package app.ondevice.map

import android.app.Application
import app.analytics.AnalyticsTracker
import app.content.repository.ItemRepositoryImpl
import app.media.util.OnDeviceMediaMapper
import app.ondevice.dao.OnDeviceMapStateDao
import app.task.internal.DataPreferencesManager
import com.dalvetix.core.util.CorePrefManager
import com.dalvetix.data.content.model.Item
import com.dalvetix.data.ondevice.model.OnDeviceMapStatus
import com.dalvetix.data.ondevice.model.OnDeviceMediaItem
import com.dalvetix.data.ondevice.model.OnDeviceTaskType
import com.dalvetix.data.shared.DownloadStateManager
import app.log.Logger
import network.api.OnDeviceApiService
import org.json.JSONException
import org.json.JSONObject

class MetaMappingTask(
    batchSize: Int,
    private val context: Application,
    private val onDeviceApiService: OnDeviceApiService,
    private val onDeviceMapStateDao: OnDeviceMapStateDao,
    private val dataPreferencesManager: DataPreferencesManager,
    private val localPackageUpdateManager: DownloadStateManager,
    private val itemRepositoryImpl : ItemRepositoryImpl
    ) : BaseMetaMappingTask(context, batchSize){

    override fun onError(exception: Exception) {
        Logger.error("Chunk Failed ${exception.message}")
    }

    /**
     * Only batch 1 can send the started event, and only while the CorePrefManager flag for
     * metaSource reads true; the flag is rewritten right after sending.
     */
    override fun processBatch(batch: List<Item>, batchIndex: Int) {
        if (batchIndex == 1 && CorePrefManager.getInstance().getFlag(metaSource.toString().toLowerCase(), true)) {
            CorePrefManager.getInstance().setFlag(metaSource.toString().toLowerCase(), true, false)
            sendBatchStatus(true)
        }
    }

    /**
     * With no NOT_MAPPED rows it returns without touching items, which keeps its earlier value.
     */
    override fun loadUnmappedItems() {
        val availableNotMappedItems =
            onDeviceMapStateDao.getOnDeviceIdsByState(OnDeviceMapStatus.NOT_MAPPED)
        if(availableNotMappedItems.isNullOrEmpty())return

        itemRepositoryImpl.fetchItemsByIds(availableNotMappedItems).toMutableList().also {
            items = it
        }

    }

    override fun getOnDeviceApiService(): OnDeviceApiService {
        return onDeviceApiService
    }

    override fun onBatchStarted() {
        Logger.debug("MetaMapping Started")
    }

    /**
     * Source of the analytics flag key, used as the lowercased string form of
     * OnDeviceTaskType.META.
     */
    protected val metaSource: OnDeviceTaskType
        get() = OnDeviceTaskType.META

    /**
     * Never returns null, so the null-payload branch in mapBatch cannot trigger here. Items whose
     * mapping returns null or throws JSONException are dropped, and the batch is sent with the
     * rest.
     */
    override fun toOnDeviceMediaItems(batchItems: List<Item>): List<OnDeviceMediaItem> {
        val payload = mutableListOf<OnDeviceMediaItem>()
        batchItems.forEach {
            try {
                OnDeviceMediaMapper.toOnDeviceMediaItem(it, context)?.let { item -> payload.add(item) }
            } catch (e: JSONException) {
                Logger.warn(" Error")
            }
        }
        return payload
    }

    private fun sendBatchStatus(start: Boolean) {
        val extraParams = JSONObject()
        if(start) extraParams.put("status","started") else  extraParams.put("status","completed")
        AnalyticsTracker.trackMoEngageEvent("META_BATCH_PROCESSING", extraParams)
    }

    override fun onBatchReady(batch: List<Item>, batchIndex: Int) {

    }

    override fun onMappingFailed(code: Int) {
        Logger.error("Metadata mapping failed. Error code: $code")
    }

    /**
     * The cleaned parameter receives the base class's failed count, so failed is the remainder:
     * items that got no QUEUED, MATCHED, FAILURE or UNMATCHED response. For example, total 10,
     * mapped 7 and cleaned 3 give failed 0. Mapping is marked complete once no NOT_MAPPED rows
     * remain, but cleanup stays unset because cleaned is 3.
     */
    override fun onMappingCompleted(
        total: Int, mapped: Int,
        cleaned: Int
    ) {
        val failed = total-mapped-cleaned
        Logger.debug("Meta completed for $total songs. Of which mapped: $mapped cleaned: $cleaned failed: $failed")

        // This row check decides completion even when total is 0, as after a run with no items.
        val notMappedItems = onDeviceMapStateDao.getEntitiesByState(OnDeviceMapStatus.NOT_MAPPED)
        if (total > 0 && failed <= 0) {
            if(notMappedItems.isEmpty()){
                dataPreferencesManager.setMetaMappingCompleted(true)
            } else {
                Logger.debug("not showing popup because there are %\$$notMappedItems items in NOT_MAPPED state")
            }
        }
        if(notMappedItems.isEmpty()){
            dataPreferencesManager.setMetaMappingCompleted(true)
        }
        if (total > 0 && failed == 0 && notMappedItems.isEmpty()) {
            dataPreferencesManager.setMetaMappingCompleted(true)
        }
        if (total > 0 && failed == 0 && cleaned == 0) {
            dataPreferencesManager.setMetaCleanupCompleted(true)
        }
        // The completed event needs a run with items and a flag that reads true; the flag is
        // rewritten after sending.
        if (total > 0) {
            if (CorePrefManager.getInstance().getFlag(metaSource.toString().toLowerCase(), false)) {
                sendBatchStatus(false)
                CorePrefManager.getInstance().setFlag(metaSource.toString().toLowerCase(), false, false)
            }
        }
    }

    /**
     * Stores the matched item in the local repository; the match result itself goes to the
     * map-state table.
     */
    override fun saveItem(onDeviceItemId: String, item: Item) {
        itemRepositoryImpl.insertItem(item)
    }

    override fun updateMapState(onDeviceItemId: String, itemId: String?, songMapState: OnDeviceMapStatus) {
        onDeviceMapStateDao.updateMapState(onDeviceItemId, itemId, songMapState)
    }

    /**
     * Passes the pair to DownloadStateManager.mapOnDeviceSong; the base class calls this only for
     * QUEUED and MATCHED results.
     */
    override fun removeMapping(ondeviceId: String, itemId: String) {
        localPackageUpdateManager.mapOnDeviceSong(ondeviceId, itemId)
    }
}
