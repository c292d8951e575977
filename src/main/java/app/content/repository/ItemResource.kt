/*
 * Serves one Item, either whole or as a paged window of its children, from the local store and
 * refreshes it from the network. A limit of 0 or a SONG type selects the whole-item mode in both
 * shouldFetch and loadFromDb; otherwise the item is read and checked as a window given by limit
 * and offset. createCall routes recommendation package ids to the recommendation service and all
 * other ids to the content service.
 */
package app.content.repository

import androidx.lifecycle.LiveData
import app.data.resource.ApiResponse
import app.data.resource.NetworkBoundResource
import com.dalvetix.core.util.AppSchedulers
import com.dalvetix.core.util.JsonUtils
import com.dalvetix.data.content.model.Item
import com.dalvetix.data.content.model.ItemType
import com.dalvetix.data.shared.enumClasses.RecoPackages
import app.log.Logger

class ItemResource(
    private var itemRepository: ItemRepositoryImpl,
    private var fetchPolicy: DataSource,
    private var itemId: String,
    private var limit: Int,
    private var offset: Int,
    private var itemType: ItemType,
    private var isEntityInDb: Boolean,
    appSchedulers: AppSchedulers
) : NetworkBoundResource<Item, Item>(appSchedulers) {

    override fun shouldFetch(data: Item?): Boolean {

        when (fetchPolicy) {
            DataSource.LOCAL -> {
                return false
            }
            DataSource.REMOTE -> {
                return true
            }
            else -> {

                // The rate-limiter key is built from the id, limit and offset.
                val isRateLimited =
                    itemRepository.getRateLimiter().tryAcquire(
                        itemRepository.buildCacheKey(itemId, limit, offset)
                    )

                // In whole-item mode only a missing item or a true limiter result fetches.
                if (limit == 0 || itemType == ItemType.SONG) {
                    return data == null || isRateLimited
                } else {
                    val count = itemRepository.computeCount(limit, offset, data?.total)
                    if (data != null) {
                        // Paged mode skips the fetch only when the cached item's children are
                        // non-empty, number at least count and the limiter returned false.
                        if (!JsonUtils.isNullOrEmpty(data.items) && data.items!!.size >= count && !isRateLimited) {
                            return false
                        }
                    }
                    return true
                }
            }
        }


    }

    override fun loadFromDb(): LiveData<Item> {
        Logger.debug("Item id $itemId loaded from DB")
        // For a non-negative limit this picks the same mode as shouldFetch.
        if (limit > 0 && itemType != ItemType.SONG)
            return itemRepository.getItemDao().observeItem(itemId, limit, offset, isEntityInDb)
        else
            return itemRepository.getItemDao().observeItemById(itemId)
    }

    override fun saveCallResult(entity: Item) {
        itemRepository.getItemDao().saveItem(entity)
    }

    override fun onFetchFailed() {

    }

    override fun createCall(): LiveData<ApiResponse<Item>> {
        Logger.debug("Item id $itemId loaded from NETWORK - $offset")
        // Recommendation packages are requested by id and language only; limit, offset and type
        // are not sent.
        if (RecoPackages.isRecoPackage(itemId)) {
            return itemRepository.getRecoApiService()
                .getSmartPackage(itemId, itemRepository.getPrefManager().getPreferredLanguage())
        } else {
            return itemRepository.getContentApiService()
                .getContentItems(
                    itemId, itemType.type, limit, offset,
                    itemRepository.getPrefManager().getPreferredLanguage(),
                    if (fetchPolicy != DataSource.REMOTE) true else false
                )
        }
    }

}
