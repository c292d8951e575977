/*
 * Serves several items at once, keyed by id with an Int each, from the local store and refreshes
 * them through the multi-content endpoint. Local reads go through observeCounts on the same map,
 * the network call sends the list built by buildIdCountList, and the response's items are saved in
 * one call.
 */
package app.content.repository

import androidx.lifecycle.LiveData
import app.data.resource.ApiResponse
import app.data.resource.NetworkBoundResource
import com.dalvetix.core.util.AppSchedulers
import com.dalvetix.core.util.JsonUtils
import com.dalvetix.data.content.model.Item
import com.dalvetix.data.content.model.ItemListWrapperModel
import com.dalvetix.data.content.model.ItemType
import app.log.Logger

class ItemListResource(
    private var itemRepository: ItemRepositoryImpl,
    private var fetchPolicy: DataSource,
    private var itemIdsMap: Map<String, Int>,
    private var itemType: ItemType,
    appSchedulers: AppSchedulers
) : NetworkBoundResource<List<Item>, ItemListWrapperModel>(
    appSchedulers
) {

    override fun shouldFetch(data: List<Item>?): Boolean {

        when (fetchPolicy) {
            DataSource.LOCAL -> {
                return false
            }
            DataSource.REMOTE -> {
                return true
            }
            else -> {
                // The rate-limiter key is the string form of buildIdCountList's result for the
                // map.
                val isRateLimited =
                    itemRepository.getRateLimiter()
                        .tryAcquire(itemRepository.buildIdCountList(itemIdsMap).toString())

                // A fetch is skipped only when the cached list is non-empty, has at least one
                // entry per map key and the limiter returned false; three ids with two cached
                // items fetch.
                if (!JsonUtils.isNullOrEmpty(data)) {
                    if (data!!.size >= itemIdsMap.size && !isRateLimited) {
                        return false
                    }
                }
                return true

            }
        }


    }

    override fun loadFromDb(): LiveData<List<Item>> {
        Logger.debug("Item ids $itemIdsMap & type = $itemType loaded from DB")
        return itemRepository.observeCounts(itemIdsMap)
    }

    override fun saveCallResult(entity: ItemListWrapperModel) {
        itemRepository.getItemDao().saveItems(entity.items)

    }

    override fun onFetchFailed() {

    }

    override fun createCall(): LiveData<ApiResponse<ItemListWrapperModel>> {
        Logger.debug("Item ids $itemIdsMap loaded from NETWORK")
        val ids = itemRepository.buildIdCountList(itemIdsMap)
        // The flag passed after the type is true for every policy except REMOTE.
        return itemRepository.getContentApiService()
            .getMultiContents(
                ids, itemType.type, if (fetchPolicy != DataSource.REMOTE) true else false,
                itemRepository.getPrefManager().getPreferredLanguage()
            )
    }

}
