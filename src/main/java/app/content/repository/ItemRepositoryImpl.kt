/*
 * Serves content items from the local item DAO and refreshes them from the content and
 * recommendation APIs. Fetched bodies are saved to the DAO and then read back, so callers receive
 * database contents. Synchronous fetches pick cache or network by DataSource: LOCAL only reads the
 * DB, REMOTE always requests, and DEFAULT requests when the item is missing, a page is short or
 * the rate limiter grants the key. Live variants pass this repository and the shared AppSchedulers
 * to resource classes, which reach the collaborators through the getters.
 */
package app.content.repository

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import app.core.Resource
import com.dalvetix.core.util.AppSchedulers
import com.dalvetix.core.util.CorePrefManager
import com.dalvetix.core.util.LocaleUtil
import com.dalvetix.core.util.wrapAsMediator
import com.dalvetix.data.content.model.ContentLink
import com.dalvetix.data.content.model.Item
import com.dalvetix.data.content.model.ItemType
import com.dalvetix.data.content.model.SongListRequestBody
import com.dalvetix.data.content.utils.RateLimiter
import com.dalvetix.data.shared.enumClasses.LocalPackages
import com.dalvetix.data.shared.enumClasses.RecoPackages
import network.api.ContentApiService
import network.api.RecommendationApiService
import java.util.concurrent.TimeUnit
import kotlin.math.min

class ItemRepositoryImpl(private val corePrefManager: CorePrefManager,
                         private val contentApiService: ContentApiService,
                         private val recoApiService: RecommendationApiService,
                         private val itemDao: ItemDao2,
                         private val appSchedulers: AppSchedulers,
                         private val context: Application): ItemRepositoryDefaults {

    /**
     * Built with a 60-minute window under the name content_rate_limiter; its tryAcquire result for
     * a key is what lets DEFAULT requests reach the network.
     */
    private val rateLimiter = RateLimiter(60, TimeUnit.MINUTES, "content_rate_limiter")

    /**
     * These getters exist because the resource and action classes receive this repository, not its
     * collaborators.
     */
    fun getItemDao(): ItemDao2 = itemDao
    fun getContentApiService(): ContentApiService = contentApiService
    fun getRecoApiService(): RecommendationApiService = recoApiService
    fun getRateLimiter(): RateLimiter = rateLimiter
    fun getPrefManager(): CorePrefManager = corePrefManager
    init {
        // Queued on the disk scheduler as soon as the repository is built; construction does not
        // wait for the clearing to finish.
        appSchedulers.diskIO().schedule(ClearCacheAction(this))
    }

    /**
     *  Fetch Item for the specified [id]. Return all information
     * as synchronous operation.
     * */
    override fun fetchItemWithSource(id: String, itemType: ItemType?, fetchAsTopSongs: Boolean, count: Int, offset: Int, isAsc: Boolean, dataSource: DataSource): Resource<Item> {

        // Artist top-song requests use their own API call, limiter key and ascending child order.
        if (ItemType.ARTIST == itemType && fetchAsTopSongs) {
            return fetchArtistItem(id, itemType, fetchAsTopSongs, count, offset, dataSource)
        }
        // Find the item in Database
        val itemFromDB =
                if (count > 0 && itemType != ItemType.SONG) {
                    // A children page is read only when a count is requested and the item is not a
                    // song; otherwise only the bare row is read.
                    itemDao.getItemWithChildren(id, count, offset, isAsc)
                } else {
                    itemDao.getItemById(id)
                }
        // The rate limiter is consulted for every data source except LOCAL
        val shouldFetchByRate = dataSource != DataSource.LOCAL && rateLimiter.tryAcquire(buildCacheKey(id, count, offset))
        // For LOCAL the method returns from inside this when, with the DB row or an error, and
        // never reaches the network.
        val shouldFetch = when (dataSource) {
            DataSource.REMOTE -> true
            DataSource.LOCAL -> return if (itemFromDB != null) {
                Resource.success(itemFromDB)
            } else {
                Resource.error(Error("Data not found in DB"), null)
            }
            else -> shouldFetchByRate
        }
        // LOCAL has already returned by here, so this check in effect demands an itemType before
        // any request; itemType.type is sent to the content API.
        if (dataSource != DataSource.LOCAL) {
            if (itemType == null) {
                throw IllegalArgumentException("Non local dataSource cannot have null itemType | dataSource = $dataSource | type = $itemType | id = $id")
            }
        }
        // A missing item always fetches. A cached page shorter than the expected size fetches,
        // unless the item is a song or count is 0. In every other case shouldFetch decides.
        fun requiresAction(): Boolean {
            val total = computeCount(count, offset, itemFromDB?.total)
            if (itemFromDB == null) return true
            // The elvis binds before the comparison, so a null child list becomes -1 and counts as
            // short. Example: count 20, offset 0, total 50 gives an expected 20, so 12 cached
            // children trigger a fetch.
            if (itemFromDB.items?.size?.compareTo(total) ?: -1 < 0) {
                // Fetch from remote source if the data is not available fully on Local DB,
                // unless it is a song or no count was requested.
                return if (itemFromDB.isSong || count == 0) {
                    shouldFetch
                } else true
            }
            // Either item exists or Item contains songs > minimum count specified
            return shouldFetch
        }
        if (requiresAction()) {
            // Recommendation package ids go to the reco API, which receives only the id and the
            // language, so count, offset and type are not sent.
            val response = if (RecoPackages.isRecoPackage(id)) {
                recoApiService.getSmartPackageSync(id, corePrefManager.appLanguage)
            } else {
                // The !! cannot throw here because a null itemType was rejected above. The last
                // argument is false only for REMOTE.
                contentApiService.getContentItemsSync(id, itemType!!.type, count, offset, corePrefManager.appLanguage, dataSource != DataSource.REMOTE)
            }
            if (response.isSuccessful) {
                // The body may carry a different id than the one requested, so the re-read uses
                // the saved body's id. Without a body it falls back to the requested id.
                var fetchedItemId = id
                response.body?.let { item: Item ->
                    itemDao.saveItem(item)
                    fetchedItemId = item.id
                    // Select item from itemDao to give priority to DB contents than API
                }
                // Uses the same page-or-bare choice as the first read, so the cache path and the
                // network path return the same shape.
                val data = if (count>0 && itemType != ItemType.SONG) {
                    itemDao.getItemWithChildren(fetchedItemId, count, offset, isAsc)
                } else {
                    itemDao.getItemById(fetchedItemId)
                }
                return Resource.success(data)
            } else {
                // A failure carries the API message and any response body, not the cached row.
                return Resource.error(Error(response.errorMessage), response.body)
            }
        } else {
            return Resource.success(itemFromDB)
        }
    }

    /**
     * Reads children in ascending order only. It keys the limiter by id and curation flag rather
     * than by page, and before saving it converts the artist response into an Item.
     */
    private fun fetchArtistItem(id: String, itemType: ItemType, fetchAsTopSongs: Boolean, count: Int, offset: Int, dataSource: DataSource): Resource<Item> {
        val itemFromDB =
                if (count <= 0) {
                    itemDao.getItemById(id)
                } else {
                    itemDao.getItemWithChildren(id, count, offset, true)
                }
        // The rate limiter is consulted for every data source except LOCAL
        val shouldFetchByRate = dataSource != DataSource.LOCAL && rateLimiter.tryAcquire("${id}_isCurated=${fetchAsTopSongs}")
        val shouldFetch = when (dataSource) {
            DataSource.REMOTE -> true
            DataSource.LOCAL -> return if (itemFromDB != null) {
                Resource.success(itemFromDB)
            } else {
                Resource.error(Error("Data not found in DB"), null)
            }
            else -> shouldFetchByRate
        }
        fun requiresAction(): Boolean {
            val total = computeCount(count, offset, itemFromDB?.total)

            if (itemFromDB == null) return true
            // Here a short page fetches whatever the item's kind; only a count of 0 skips the
            // completeness check.
            if (count != 0 && (itemFromDB.items?.size?.compareTo(total) ?: -1 < 0)) {
                // Always fetch from remote source if the data is not available fully on Local DB.
                return true
            }
            // Either item exists or Item contains songs > minimum count specified
            return shouldFetch
        }

        if (requiresAction()) {
            val apiResponse = contentApiService.getContentArtistsSync(id, itemType.type, fetchAsTopSongs, corePrefManager.appLanguage, dataSource != DataSource.REMOTE)
            if (apiResponse.isSuccessful) {
                val apiArtist = apiResponse.body
                // A successful response with no body saves nothing, and the re-read returns
                // whatever the DB already holds, possibly null.
                if (apiArtist != null) {
                    val artist = Item().apply {
                        this.id = apiArtist.id
                        // A missing type falls back to ARTIST.
                        this.type = apiArtist.type?.let { ItemType.parse(it) } ?: ItemType.ARTIST
                        // Count and total both come from the top-songs block and are 0 when that
                        // block is absent.
                        this.count = apiArtist.topSongs?.count ?: 0
                        this.smallImage = apiArtist.profileImage
                        this.total = apiArtist.topSongs?.total ?: 0
                        this.title = apiArtist.title
                        this.items = apiArtist.topSongs?.items
                        this.isCurated = apiArtist.isCurated
                        this.shortUrl = apiArtist.shortUrl
                        this.basicShortUrl = apiArtist.basicShortUrl
                    }
                    // Save the artist as an item with its top songs.
                    itemDao.saveItem(artist)
                }
                // The re-read uses the requested id, not the id in the response.
                val data = if (count <= 0) {
                    itemDao.getItemById(id)
                } else {
                    itemDao.getItemWithChildren(id, count, offset, true)
                }
                return Resource.success(data)
            } else {
                // Unlike fetchItemWithSource, this failure carries no body.
                return Resource.error(Error(apiResponse.errorMessage), null)
            }
        } else {
            return Resource.success(itemFromDB)
        }
    }

    /**
     * Follows the same split as the synchronous fetch: artist top songs go to ArtistItemResource
     * and everything else to ItemResource. Each result is wrapped as a mediator.
     */
    override fun fetchItemLive(id: String, type: ItemType, fetchAsTopSongs: Boolean, count: Int, offset: Int, isAsc: Boolean, dataSource: DataSource): LiveData<Resource<Item>> {
        return if (type == ItemType.ARTIST && fetchAsTopSongs) {
            fetchArtistLive(id, type, fetchAsTopSongs, count, offset, dataSource)
        } else {
            ItemResource(this, dataSource, id, count, offset, type, isAsc, appSchedulers).result.wrapAsMediator()
        }
    }

    private fun fetchArtistLive(id: String, type: ItemType, fetchAsTopSongs: Boolean, count: Int, offset: Int, dataSource: DataSource): LiveData<Resource<Item>> {
        return ArtistItemResource(this, dataSource, id, fetchAsTopSongs, count, offset, type, appSchedulers)
                .result
                .wrapAsMediator()
    }

    fun fetchItemListsByType(idCountMap: Map<String, Int>, type: ItemType, dataSource: DataSource): LiveData<Resource<List<Item>>> {
        return ItemListResource(this, dataSource, idCountMap, type, appSchedulers).result.wrapAsMediator()
    }

    /**
     * Recommendation variant of the list fetch, which takes no item type.
     */
    fun fetchItemListsLive(idCountMap: Map<String, Int>, dataSource: DataSource): LiveData<Resource<List<Item>>> {
        return RecoItemListResource(this, dataSource, idCountMap, appSchedulers).result.wrapAsMediator()
    }

    override fun fetchPlaylistItems(id: String, itemType: ItemType, count: Int, offset: Int, dataSource: DataSource): LiveData<Resource<Item>> {
        return RecoPlaylistResource(this, id, dataSource, count, offset, itemType, appSchedulers).result.wrapAsMediator()
    }

    /**
     *  Fetch Songs for the specified [songIds]. Returns a List of items containing
     *  songs for requested IDs.
     * */
    fun fetchSongs(songIds: List<String>, dataSource: DataSource = DataSource.DEFAULT): Resource<List<Item>> {
        // Reads in chunks through fetchItemsByIds.
        val itemsFromDB = fetchItemsByIds(songIds)
        // Retrieve from DB and check if item should be fetched from remote source
        if (dataSource == DataSource.LOCAL) return if (itemsFromDB.isNotEmpty() && itemsFromDB.size == songIds.size) {
            Resource.success(itemsFromDB)
        } else {
            Resource.error(Error("Data not found in DB"), null)
        }

        val fetchFromRemoteSource = dataSource == DataSource.REMOTE
        // DEFAULT answers from the DB only on a complete hit; otherwise the whole list is
        // requested again, not just the missing ids. This path never consults the rate limiter.
        if (itemsFromDB.isNotEmpty() && itemsFromDB.size == songIds.size && !fetchFromRemoteSource) {
            return Resource.success(itemsFromDB)
        }

        val bodyParam = buildSongListRequestBody(songIds)
        val response = contentApiService.postSongItems(bodyParam, corePrefManager.appLanguage, dataSource != DataSource.REMOTE)
        return if (response.isSuccessful) {
            response.body?.run {
                itemDao.saveItems(this)
            }
            // The read-back can still lack ids that the server did not return.
            val itemsLive = fetchItemsByIds(songIds)
            Resource.success(itemsLive)
        } else {
            Resource.error(Error(response.errorMessage), response.body)
        }
    }


    /**
     * Produces entries of the form id:count; for example {a=5, b=10} gives [a:5, b:10].
     */
    fun buildIdCountList(idCountMap: Map<String, Int>): List<String> {
        val idCountList = arrayListOf<String>()
        for ((key, value) in idCountMap) {
            idCountList.add(key + (value?.let { ":$value" }
                    ?: ""))
        }
        return idCountList
    }

    /**
     * Insert and update both go through saveItem, so they behave the same.
     */
    fun insertItem(item: Item) {
        itemDao.saveItem(item)
    }

    fun updateItem(item: Item) {
        itemDao.saveItem(item)
    }

    fun deleteItem(item: Item) {
        itemDao.delete(item)
    }

    /**
     * Expected child count for a page. A null total gives pageSize. Total 8 with pageSize 20 gives
     * 8, ignoring offset. Total 50, pageSize 20 and offset 40 give min(10, 20) = 10. A total below
     * the offset gives a negative value.
     */
    fun computeCount(pageSize: Int, offset: Int, itemTotal: Int?): Int {
        return when (itemTotal) {
            null -> pageSize
            // item not found in db. Expected count is upto default page size.
            // Ensure items are requested only up to the total count
            else -> if (itemTotal <= pageSize)
                itemTotal // constraint is for total
            else
                min(itemTotal - offset, pageSize) // total remaining is less than pageSize
        }
    }

    /**
     * Example: id x, count 10, offset 20 gives x_offset_20_count_10.
     */
    fun buildCacheKey(id: String, count: Int, offset: Int): String {
        return "${id}_offset_${offset}_count_$count"
    }

    fun buildSongListRequestBody(songIds: List<String>): SongListRequestBody {
        return SongListRequestBody(ItemType.SONG.type, songIds)
    }

    /**
     * Each chunk is one DAO query, and null or empty results are dropped before flattening. For
     * example, 1200 ids become queries of 500, 500 and 200.
     */
    fun fetchItemsByIds(ids: List<String>): List<Item> {
        return ids.asSequence()
                .chunked(500) //split list in chunks of 500 elements
                .mapNotNull { idList ->
                    if (idList.isNotEmpty()) {
                        val items = itemDao.getItemsByIds(idList)
                        if (!items.isNullOrEmpty()) items else null
                    } else null
                }
                .flatten()
                .toList()
    }

    fun removeById(itemId: String) {
        itemDao.deleteItem(itemId)
    }

    /**
     * Only relations are removed here; clearItems is the method that deletes the items.
     */
    fun deleteAll() {
        itemDao.deleteAllRelations()
    }

    fun searchOfflineSongs(keyword: String, count: Int): List<Item>{
        // The keyword is wrapped in % wildcards, so any title containing it inside the
        // offline-songs package matches, up to count results.
        return itemDao.getChildrenPage(LocalPackages.ALL_OFFLINE_SONGS.id, "%$keyword%", count)
    }

    fun clearItems() {
        itemDao.deleteAllItems()
    }

    fun observeCounts(idCountMap: Map<String, Int>): LiveData<List<Item>> {
        val counts = MediatorLiveData<List<Item>>()
        // The empty mediator is returned at once; MapInsertAction receives it on the disk
        // scheduler and populates it later.
        appSchedulers.diskIO().schedule(MapInsertAction(this, idCountMap, counts))
        return counts
    }

    /**
     * Each of the six local packages missing from the DB is created as an empty PACKAGE item with
     * a localized title, and all are saved in one call. Existing rows are left untouched, so
     * repeated calls change nothing more. When none are missing, saveItems gets an empty list.
     */
    fun loadDefaultPackages() {
        val items = mutableListOf<Item>()
        val offlineSongs = itemDao.getItemById(LocalPackages.ALL_OFFLINE_SONGS.id)
        val downloadedSongs = itemDao.getItemById(LocalPackages.DOWNLOADED_SONGS.id)
        val downloadedPlaylist = itemDao.getItemById(LocalPackages.DOWNLOADED_PLAYLIST.id)
        val localSongs = itemDao.getItemById(LocalPackages.LOCAL_MP3.id)
        val unfinishedDownloadedSongs = itemDao.getItemById(LocalPackages.UNFINISHED_DOWNLOADS.id)
        val rpl = itemDao.getItemById(LocalPackages.RPL.id)
        if (offlineSongs == null) {
            val item = Item()
            item.id = LocalPackages.ALL_OFFLINE_SONGS.id
            item.title = LocaleUtil.createLocalizedResources(context).getString(LocalPackages.ALL_OFFLINE_SONGS.title)
            item.type = ItemType.PACKAGE
            items.add(item)
        }
        if (downloadedSongs == null) {
            val item = Item()
            item.id = LocalPackages.DOWNLOADED_SONGS.id
            item.title = LocaleUtil.createLocalizedResources(context).getString(LocalPackages.DOWNLOADED_SONGS.title)
            item.type = ItemType.PACKAGE
            items.add(item)
        }
        if (downloadedPlaylist == null) {
            val item = Item()
            item.id = LocalPackages.DOWNLOADED_PLAYLIST.id
            item.title = LocaleUtil.createLocalizedResources(context).getString(LocalPackages.DOWNLOADED_PLAYLIST.title)
            item.type = ItemType.PACKAGE
            items.add(item)
        }
        if (localSongs == null) {
            val item = Item()
            item.id = LocalPackages.LOCAL_MP3.id
            item.title = LocaleUtil.createLocalizedResources(context).getString(LocalPackages.LOCAL_MP3.title)
            item.type = ItemType.PACKAGE
            items.add(item)
        }
        if (unfinishedDownloadedSongs == null) {
            val item = Item()
            item.id = LocalPackages.UNFINISHED_DOWNLOADS.id
            item.title = LocaleUtil.createLocalizedResources(context).getString(LocalPackages.UNFINISHED_DOWNLOADS.title)
            item.type = ItemType.PACKAGE
            items.add(item)
        }
        if (rpl == null) {
            val item = Item()
            item.id = LocalPackages.RPL.id
            item.title = LocaleUtil.createLocalizedResources(context).getString(LocalPackages.RPL.title)
            item.type = ItemType.PACKAGE
            items.add(item)
        }
        itemDao.saveItems(items)
    }

    fun resetRateLimiter() {
        rateLimiter.reset()
    }

    /**
     * Returns the stored parent-child links, not the child items themselves.
     */
    fun getChildItems(parentId: String): List<ContentLink> {
        return itemDao.getRelationsOf(parentId)
    }
}
