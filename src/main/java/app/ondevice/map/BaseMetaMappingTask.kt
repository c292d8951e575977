/*
 * Runs meta mapping as a priority task. It checks connectivity, has the subclass load unmapped
 * items, splits them into batches and sends each batch to the meta-match API in turn. Each
 * response entry is saved, counted as matched or failed, and written back as a map state through
 * abstract hooks, so subclasses own storage while this class owns ordering and counting. A null
 * payload, a failed call or a null body stops the remaining batches, and the completion callback
 * is then never reached.
 */
package app.ondevice.map

import android.content.Context
import android.net.ConnectivityManager
import app.core.Resource
import app.download.queue.PriorityTask
import app.media.util.OnDeviceMediaMapper
import com.dalvetix.core.util.CorePrefManager
import com.dalvetix.core.util.JsonUtils
import com.dalvetix.data.content.model.Item
import com.dalvetix.data.ondevice.model.MatchStatus
import com.dalvetix.data.ondevice.model.MetaMatchResponse
import com.dalvetix.data.ondevice.model.OnDeviceMapStatus
import com.dalvetix.data.ondevice.model.OnDeviceMediaItem
import app.log.Logger
import network.api.OnDeviceApiService

abstract class BaseMetaMappingTask(private val mContext: Context, private val batchSize: Int) : PriorityTask() {

    /**
     * Filled by loadUnmappedItems; execute reads it only after that call.
     */
    protected var items: List<Item> = mutableListOf()
    /**
     * Both counters are shared across all batches of a run and feed onMappingCompleted.
     */
    private var matchedCount = 0
    private var failedCount = 0

    abstract fun onError(exception: Exception)
    protected abstract fun getOnDeviceApiService(): OnDeviceApiService
    protected abstract fun saveItem(onDeviceItemId: String, item: Item)
    protected abstract fun removeMapping(ondeviceId: String, itemId: String)
    protected abstract fun toOnDeviceMediaItems(batchItems: List<Item>): List<OnDeviceMediaItem>?
    protected abstract fun processBatch(batch: List<Item>, batchIndex: Int)
    protected abstract fun onBatchReady(batch: List<Item>, batchIndex: Int)
    protected abstract fun updateMapState(onDeviceItemId: String, itemId: String?, songMapState: OnDeviceMapStatus)
    protected abstract fun onBatchStarted()

    abstract fun loadUnmappedItems()

    /**
     * Keys are on-device ids. QUEUED and MATCHED save the returned item and record its id. FAILURE
     * and UNMATCHED save the item with images derived from its title and a null mapped id. Any
     * other status is ignored and is not counted.
     */
    private fun processResponses(responses: HashMap<String, MetaMatchResponse>){
        for (response in responses){
            /**
             * onDeviceItemId a.k.a  on-device id.
             * every song present in device's media store has an identifier, which we call on-device-id.
             */
            val onDeviceItemId = response.key
            val item: Item = response.value.meta

            when (MatchStatus.fromStatus(response.value.status)){

                MatchStatus.QUEUED, MatchStatus.MATCHED -> {
                    saveItem(onDeviceItemId, item)
                    matchedCount++
                    updateMapState(onDeviceItemId, item.id, getMapStateForStatus(response.value.status))
                    removeMapping(onDeviceItemId, item.id)
                }

                MatchStatus.FAILURE, MatchStatus.UNMATCHED -> {
                    saveItem(onDeviceItemId, applyImages(item))
                    failedCount++
                    updateMapState(onDeviceItemId, null, getMapStateForStatus(response.value.status))
                }
                else -> {}
            }
        }
    }

    /**
     * Only MATCHED yields META_MAPPED, so a QUEUED response is counted as matched yet stored as
     * META_MAPPING_FAILED.
     */
    private fun getMapStateForStatus(status: Int): OnDeviceMapStatus {
        return if(status==MatchStatus.MATCHED.id) OnDeviceMapStatus.META_MAPPED else OnDeviceMapStatus.META_MAPPING_FAILED
    }

    /**
     * A batch size of 0 ends the run with no callback at all. Having no network reports
     * onMappingFailed(1).
     */
    override fun execute() {
        if(batchSize==0)return

        val connectivityManager = mContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val connected = connectivityManager.activeNetworkInfo?.isConnected ?: false
        if (!connected) {
            onMappingFailed(1)
            return
        }

        loadUnmappedItems()


        onBatchStarted()
        // For example, 25 items with batchSize 10 give chunks of 10, 10 and 5, which are mapped as
        // steps 1 to 3.
        if (items.isNotEmpty() && batchSize != 0) {
            val batches = items.chunked(batchSize)
            if (JsonUtils.isNotEmpty(batches)) {
                mapBatch(1, batches)
            }

        } else {
            Logger.debug("No items found for matching or batch size is zero, may be server controlled to prevent mapping")
            onMappingCompleted(0, 0, 0)
        }
    }


    /**
     * Step is 1-based and reads batches[step - 1]. The API call returns its response directly, and
     * the next step recurses only after this response is processed, so batches run strictly one
     * after another.
     */
    private fun mapBatch(step: Int, batches: List<List<Item>>) {
        val payload = toOnDeviceMediaItems(batches[step - 1])
        if (payload == null) {
            onError(NullPointerException("Payload is null."))
            return
        }

        processBatch(batches[step - 1], step)

        val response = getOnDeviceApiService().getMetaMatch(payload, CorePrefManager.getInstance().getAppLanguage())
        if (response.isSuccessful) {
            val responses = response.body
            // A null body ends the run here, with no further batch and no completion callback.
            responses?.let {
                processResponses(it as HashMap<String, MetaMatchResponse>)
                onBatchReady(batches[step - 1], step)

                if (step < batches.size) {
                    mapBatch(step+1, batches)
                } else {
                    onMappingCompleted(items.size, matchedCount, failedCount)
                }
            }
        } else {
            val error = Error(response.errorMessage)
            Resource.error(error, response.body)
            onError(Exception(response.errorMessage))
        }
    }

    abstract fun onMappingFailed(code: Int)
    abstract fun onMappingCompleted(total: Int, mapped: Int, cleaned: Int)

    /**
     * Mutates and returns the same item, setting both image fields from its title.
     */
    private fun applyImages(item: Item) = item.apply {
        smallImage = OnDeviceMediaMapper.getImageUrl(mContext, title)
        largeImage = OnDeviceMediaMapper.getImageUrl(mContext, title)
    }
}
