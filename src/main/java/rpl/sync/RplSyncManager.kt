/*
 * Synchronises the RPL song list between the server and the local RPL package as a prioritized
 * task. On a successful server response, local entries older than a server deletion are removed,
 * the rest are merged with the server list, deleted entries are dropped and the newest 500 are
 * kept. On failure the local entries are used unchanged. Either way, mergeAndUploadRpl stores the
 * list as content links and fetches from the network, 50 ids at a time, every song not found
 * locally.
 */
package rpl.sync

import app.content.repository.DataSource
import app.content.repository.ItemRepositoryImpl
import network.api.DataApiService
import app.download.queue.PriorityTask
import com.dalvetix.core.util.JsonUtils
import com.dalvetix.data.content.model.ContentLink
import com.dalvetix.data.content.model.Item
import com.dalvetix.data.content.model.RplItem
import com.dalvetix.data.shared.DownloadStateManager
import com.dalvetix.data.shared.enumClasses.LocalPackages
import kotlin.math.min

class RplSyncManager constructor(
    private val itemRepositoryImpl: ItemRepositoryImpl,
    private val dataApiService: DataApiService,
    private val localPackageUpdateManager: DownloadStateManager
) :
    PriorityTask() {


    override fun execute() {
        fetchAndSync()
    }

    private fun fetchRemoteItemsInChunks(ids: List<String>) {
        if (JsonUtils.isNotEmpty(ids)) {
            // For example, 120 ids make calls of 50, 50 and 20; the results are not read.
            val chunkedIds = ids.chunked(50)
            chunkedIds.forEach {
                itemRepositoryImpl.fetchSongs(it, DataSource.REMOTE)
            }
        }
    }

    private fun getLocalItemsFor(fetchedRpls: List<RplItem>): List<Item>? {
        val ids = ArrayList<String>()
        fetchedRpls.forEach {
            ids.add(it.id)
        }
        // An empty id list returns null without a query.
        return if (JsonUtils.isNotEmpty(ids)) {
            val response = itemRepositoryImpl.fetchSongs(ids, DataSource.LOCAL)
            response?.data
        } else {
            null
        }
    }

    private fun loadRplItemsFromDb(): MutableList<RplItem> {
        val localItems = ArrayList<RplItem>()
        val rplItems = itemRepositoryImpl.getChildItems(LocalPackages.RPL.id)
        // Null labels become empty strings; applyServerRemovals edits the mutable result in place.
        if (rplItems != null && rplItems.isNotEmpty()) {
            rplItems.forEach {
                val rplItem = RplItem(it.childId, it.timestamp, it.label ?: "", null)
                localItems.add(rplItem)
            }
        }

        return localItems
    }


    private fun mergeLocalRpl() {
        // Fall back to the locally stored items
        mergeAndUploadRpl(loadRplItemsFromDb())

    }

    private fun fetchAndSync() {

        val response = dataApiService.getRplItemsSync()
        if (response.isSuccessful && response.body != null) {
            // Compute removed items first
            applyServerRemovals(response.body!!.songs)
        } else {
            mergeLocalRpl()
        }
    }


    private fun mergeAndUploadRpl(localItems: List<RplItem>) {

        // The links are saved before any network lookup starts.
        val sortedLocal = localItems.sortedWith(NewestFirstComparator())
        saveRplItems(sortedLocal)
        val notProcessedIds = ArrayList<String>()
        val processedIds = ArrayList<String>()
        val fetchedItems = getLocalItemsFor(localItems)
        fetchedItems?.let {
            it.forEach {
                processedIds.add(it.id)
            }
        }
        // Ids without a locally stored song are fetched remotely; a null local result sends every
        // id.
        localItems.forEach {
            if (!processedIds.contains(it.id)) {
                notProcessedIds.add(it.id)
            }
        }
        fetchRemoteItemsInChunks(notProcessedIds)
    }


    private fun applyServerRemovals(remoteRpls: List<RplItem>) {

        // Timestamps of the items the server marks as deleted
        val listOfRemovedIdsByServer: MutableMap<String, Long> = HashMap()
        remoteRpls.forEach {
            if (it.isDeleted) {
                listOfRemovedIdsByServer.put(it.id, it.timestamp)
            }
        }
        val localItems = loadRplItemsFromDb()
        // Prepare a list for items to be deleted
        val itemsToDelete: MutableList<RplItem> = ArrayList()

        // Check local items against the items removed on the server
        localItems.forEach {
            val id = it.id

            // Compare timestamps if the item was removed on the server
            if (listOfRemovedIdsByServer.containsKey(id)) {
                val localItemTimestamp = it.timestamp
                // Only strictly older local entries go: a deletion at 1000 removes a local 900 but
                // keeps a local 1000 or 1100.
                if (localItemTimestamp < listOfRemovedIdsByServer[it.id]!!) {
                    // Mark for deletion if local is older
                    itemsToDelete.add(it)
                }
            }
        }

        // Remove the identified older local items
        itemsToDelete.forEach {
            localItems.remove(it)
        }
        // Dropping deleted entries after the merge also removes the server's own deletion markers
        // from the result.
        val merged = filterOutDeleted(mergeLists(localItems, remoteRpls))
        val sorted = merged.sortedWith(NewestFirstMergeComparator())
        // For example, 620 merged items keep the newest 500.
        val sublist = sorted.subList(0, min(sorted.size, 500))
        mergeAndUploadRpl(sublist)
    }

    private fun mergeLists(
        local: MutableList<RplItem>,
        server: List<RplItem>
    ): List<RplItem> {
        if (server.isNotEmpty()) {
            val serverSorted = server.sortedWith(NewestFirstRemoteComparator())
            val newServerItem = serverSorted[0].timestamp
            val oldServerItem = serverSorted[serverSorted.lastIndex].timestamp
            var cutSubList = local
            var index = -1
            // The first scan finds the first local entry not newer than the newest server
            // timestamp and keeps only what precedes it; an index of 0 or no match leaves the list
            // whole, and a non-positive timestamp skips the scan.
            if (newServerItem > 0) {
                for (i in cutSubList.indices) {
                    if (cutSubList[i].timestamp <= newServerItem) {
                        index = i
                        break
                    }
                }
            }
            if (index > 0) {
                cutSubList = cutSubList.subList(0, index)
            }

            index = -1
            // The second scan cuts at the first entry older than the oldest server timestamp, and
            // an index of 0 empties the list. With server timestamps 300 to 100, local [400, 350,
            // 250, 50] becomes [400, 350] after the first scan and stays so, while local [250, 50]
            // stays whole and then becomes [250].
            if (oldServerItem > 0) {
                for (i in cutSubList.indices) {
                    if (cutSubList[i].timestamp < oldServerItem) {
                        index = i
                        break
                    }
                }
            }

            val finalList =
                if (index >= 0) {
                    cutSubList.subList(0, index)
                } else {
                    cutSubList
                }
            // Duplicates collapse only as far as RplItem's equals and hashCode decide, and the
            // HashSet order carries no ranking; applyServerRemovals sorts the result afterwards.
            val set = HashSet<RplItem>()
            set.addAll(finalList)
            set.addAll(serverSorted)
            return set.toList()
        } else {
            return local.toList()
        }
    }


    private fun saveRplItems(items: List<RplItem>) {
        val relations = ArrayList<ContentLink>()
        items.forEach {
            // Each entry becomes a link from the RPL package to the item id, carrying its
            // timestamp.
            val relation = ContentLink(LocalPackages.RPL.id, it.id, null, it.timestamp)
            relations.add(relation)
        }
        localPackageUpdateManager.saveItemRelations(relations)
    }

    private fun filterOutDeleted(items: List<RplItem>): List<RplItem> {
        // An empty list comes back as the same instance; otherwise a new list without the
        // isDeleted entries is returned.
        if (items.isEmpty()) {
            return items
        }
        val filtered = ArrayList<RplItem>()
        items.indices.forEach {
            if (!items[it].isDeleted) {
                filtered.add(items[it])
            }
        }
        return filtered

    }


}
