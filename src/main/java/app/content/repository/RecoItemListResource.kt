/*
 * Serves a list of recommendation packages keyed by id with an Int each. Cached items come from
 * observeCounts on the id map, the network call sends buildIdCountList's result to
 * getSmartPackages, and the response's items are saved in one call. A failed fetch is logged.
 */
package app.content.repository

import androidx.lifecycle.LiveData
import app.data.resource.ApiResponse
import app.data.resource.NetworkBoundResource
import com.dalvetix.core.util.AppSchedulers
import com.dalvetix.core.util.JsonUtils
import com.dalvetix.data.content.model.Item
import com.dalvetix.data.content.model.ItemListWrapperModel
import app.log.Logger

class RecoItemListResource(
    private var itemRepository: ItemRepositoryImpl,
    private var fetchPolicy: DataSource,
    private var itemIdsMap: Map<String, Int>,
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
                val isRateLimited =
                    itemRepository.getRateLimiter()
                        .tryAcquire(itemRepository.buildIdCountList(itemIdsMap).toString())

                // A fetch is skipped only when the cached list is non-empty, has at least one
                // entry per map key and the limiter returned false; for instance, two keys with
                // one cached item fetch.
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
        return itemRepository.observeCounts(itemIdsMap)
    }

    override fun saveCallResult(entity: ItemListWrapperModel) {
        itemRepository.getItemDao().saveItems(entity.items)

    }

    override fun onFetchFailed() {
        Logger.error("Error: getRecoItemListWithChild fetch failed")
    }

    override fun createCall(): LiveData<ApiResponse<ItemListWrapperModel>> {
        Logger.debug("Item ids $itemIdsMap loaded from NETWORK")
        val ids = itemRepository.buildIdCountList(itemIdsMap)
        // The service result is cast unchecked to the wrapper model's response type.
        return itemRepository.getRecoApiService()
            .getSmartPackages(
                ids, itemRepository.getPrefManager().getPreferredLanguage()
            ) as LiveData<ApiResponse<ItemListWrapperModel>>
    }

}
