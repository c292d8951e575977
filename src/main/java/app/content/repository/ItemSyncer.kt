/*
 * Passes item changes on to a DownloadStateManager. register queues an RplSyncManager on the scan
 * queue. Updates record a song's download start time, removals clear that song's mapping and a
 * refresh clears every mapping.
 */
package app.content.repository

import app.download.queue.QueueRegistry
import com.dalvetix.data.shared.DownloadStateManager
import network.api.DataApiService
import rpl.sync.RplSyncManager

class ItemSyncer(private val itemRepositoryImpl: ItemRepositoryImpl, private val dataApiService: DataApiService, private val localPackageUpdateManager: DownloadStateManager) : LocalPackageListener {

    fun register() {
        QueueRegistry.getScanQueue().enqueue(RplSyncManager(itemRepositoryImpl, dataApiService, localPackageUpdateManager))
    }

    fun onItemUpdated(id: String, downloadStartTime: Long, title: String) {
        localPackageUpdateManager.setSongDownloadStartTime(id, downloadStartTime)
    }

    fun onItemRemoved(itemId: String) {
        localPackageUpdateManager.clearSongMapping(itemId)
    }

    fun refreshLocalPackages() {
        localPackageUpdateManager.clearAllMappings()
    }

}
