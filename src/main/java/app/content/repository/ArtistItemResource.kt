/*
 * Caches an artist's top songs as an Item and decides when to refresh them from the network.
 * shouldFetch weighs the fetch policy, a rate limiter keyed by item id and curation flag, and
 * whether the cached Item holds enough children. loadFromDb observes the whole item when offset is
 * 0 and a window of it otherwise. createCall requests the artist, and saveCallResult flattens the
 * returned Artist into an Item and saves it.
 */
package app.content.repository

import androidx.lifecycle.LiveData
import app.data.resource.ApiResponse
import app.data.resource.NetworkBoundResource
import com.dalvetix.core.util.AppSchedulers
import com.dalvetix.core.util.JsonUtils
import com.dalvetix.data.content.model.Artist
import com.dalvetix.data.content.model.Item
import com.dalvetix.data.content.model.ItemType
import app.log.Logger

class ArtistItemResource(
    private var itemRepository: ItemRepositoryImpl,
    private var fetchPolicy: DataSource,
    private var itemId: String,
    private var isCurated: Boolean,
    private var offset: Int,
    private var limit: Int,
    private var itemType: ItemType,
    appSchedulers: AppSchedulers
) : NetworkBoundResource<Item, Artist>(appSchedulers) {

    override fun shouldFetch(data: Item?): Boolean {
        // LOCAL never fetches and REMOTE always does; any other policy decides from the rate
        // limiter and the cached data.
        when (fetchPolicy) {
            DataSource.LOCAL -> {
                return false
            }
            DataSource.REMOTE -> {
                return true
            }
            else -> {

                // tryAcquire is called for every such policy before the offset check; a true
                // result forces a fetch even when the cache looks complete.
                val isRateLimited =
                    itemRepository.getRateLimiter()
                        .tryAcquire(itemId + "_isCurated=" + isCurated)

                if (offset == 0) {
                    return data == null || isRateLimited
                } else {
                    // The fetch is skipped only when data is present, its item list is non-empty,
                    // it holds at least count entries and the limiter returned false; for example,
                    // with count 20 and 15 cached items the call fetches.
                    val count = itemRepository.computeCount(offset, limit, data?.total)
                    if (data != null) {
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
        if (offset == 0) {
            return itemRepository.getItemDao().observeItemById(itemId)
        } else {
            return itemRepository.getItemDao().observeItem(itemId, offset, limit, true)
        }
    }

    override fun saveCallResult(entity: Artist) {
        val localItem = Item()
        localItem.id = entity.id
        // A null type falls back to ARTIST; missing topSongs leave count and total at 0 and items
        // null.
        localItem.type = entity.type?.let { ItemType.parse(it) } ?: ItemType.ARTIST
        localItem.count = entity.topSongs?.count ?: 0
        localItem.smallImage = entity.profileImage
        localItem.total = entity.topSongs?.total ?: 0
        localItem.title = entity.title
        localItem.items = entity.topSongs?.items
        localItem.setIsCurated(entity.isCurated)
        localItem.shortUrl = entity.shortUrl
        localItem.basicShortUrl = entity.basicShortUrl
        itemRepository.getItemDao().saveItem(localItem)
    }

    override fun onFetchFailed() {

    }

    override fun createCall(): LiveData<ApiResponse<Artist>> {
        Logger.debug("Item id $itemId loaded from NETWORK")
        // The request carries the curation flag and preferred language, and its last flag is true
        // for every policy except REMOTE.
        return itemRepository.getContentApiService()
            .getContentArtists(
                itemId,
                itemType.type,
                isCurated,
                itemRepository.getPrefManager().getPreferredLanguage(),
                if (fetchPolicy != DataSource.REMOTE) true else false
            )
    }

}
