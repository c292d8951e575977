/*
 * Caches a playlist's related content as a synthetic PACKAGE item whose id is the prefix
 * recommended_playlist plus the playlist id. loadFromDb, shouldFetch and saveCallResult all use
 * that composite id. createCall asks the recommendation service for related content of the
 * playlist and its type.
 */
package app.content.repository

import androidx.lifecycle.LiveData
import app.data.resource.ApiResponse
import app.data.resource.NetworkBoundResource
import com.dalvetix.core.util.AppSchedulers
import com.dalvetix.core.util.JsonUtils
import com.dalvetix.data.content.model.Item
import com.dalvetix.data.content.model.ItemType
import com.dalvetix.data.content.model.RecoListWrapperModel
import org.json.JSONObject
import app.log.Logger

class RecoPlaylistResource(
    private var itemRepository: ItemRepositoryImpl,
    private var playlistId: String,
    private var fetchPolicy: DataSource,
    private var limit: Int,
    private var offset: Int,
    private var itemType: ItemType,
    appSchedulers: AppSchedulers
) : NetworkBoundResource<Item, RecoListWrapperModel>(appSchedulers) {


    override fun shouldFetch(data: Item?): Boolean {

        when (fetchPolicy) {
            DataSource.LOCAL -> {
                return false
            }
            // REMOTE falls through to the final return and always fetches.
            DataSource.REMOTE -> {

            }
            else -> {
                val isRateLimited =
                    itemRepository.getRateLimiter().tryAcquire(
                        itemRepository.buildCacheKey("recommended_playlist" + playlistId, limit, offset)
                    )
                // A true limiter result fetches regardless of the cached data.
                if (isRateLimited) {
                    return true
                }
                // A cached item with the composite id fetches only when its children are empty; a
                // null item or one with another id reaches the final true.
                if (data != null && data!!.id == "recommended_playlist" + playlistId) {
                    return JsonUtils.isNullOrEmpty(data!!.items)
                }
            }
        }
        return true
    }

    override fun loadFromDb(): LiveData<Item> {
        Logger.debug("Item id $playlistId loaded from DB")
        return itemRepository.getItemDao().observeItem("recommended_playlist" + playlistId, limit, offset, true)
    }

    override fun saveCallResult(entity: RecoListWrapperModel) {
        // An empty playlist list makes no save call, so the store is left as it was.
        if (entity.playlists.size > 0) {
            val localItem = Item()
            // The item gets an empty JSON meta object, a fixed title and the PACKAGE type.
            localItem.meta = JSONObject()
            localItem.id = "recommended_playlist" + playlistId
            localItem.title = "Recommended Playlist"
            localItem.items = entity.playlists
            localItem.type = ItemType.PACKAGE
            itemRepository.getItemDao().saveItem(localItem)
        }

    }

    override fun onFetchFailed() {
        Logger.error("Error: recommended playlist fetch failed")
    }

    override fun createCall(): LiveData<ApiResponse<RecoListWrapperModel>> {
        Logger.debug("Item id $playlistId loaded from NETWORK")
        // Limit and offset take part in the cache key and the local read but are not sent here.
        return itemRepository.getRecoApiService()
            .getRelatedContent(
                playlistId, itemType.type,
                itemRepository.getPrefManager().getPreferredLanguage()
            )
    }

}
