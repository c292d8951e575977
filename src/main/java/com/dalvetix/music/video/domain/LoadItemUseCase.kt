/*
 * Loads an item from local storage into the mediator result and makes sure a local MP3 package
 * sits first among its children. execute drops the sources of any earlier call and subscribes to
 * the local item. It forwards the item's resources unchanged unless a settled item lacks the local
 * package. In that case loadLocalSongs fetches the package, prepends it when it has songs, fills
 * in the child states and posts success. A missing item is replaced by a built downloaded-playlist
 * package.
 */
package com.dalvetix.music.video.domain

import androidx.lifecycle.LiveData
import app.core.Resource
import app.data.resource.Status
import app.download.WynkData
import app.content.repository.DataSource
import com.dalvetix.data.content.model.Item
import com.dalvetix.data.content.model.ItemType
import com.dalvetix.data.shared.enumClasses.LocalPackages
import com.dalvetix.music.video.events.ObservableUseCase
import app.log.Logger

class LoadItemUseCase(
    private val wynkData: WynkData,
    private val insertDownloadStateInItemUseCase: InsertDownloadStateInItemUseCase,
    private val insertOnDeviceMapStateInItemUseCase: InsertOnDeviceMapStateInItemUseCase
) : ObservableUseCase<LoadItemUseCaseParameter, Item>() {
    /**
     * The current main item source, kept so that the next execute can detach it.
     */
    private var liveData: LiveData<Resource<Item>>? = null
    /**
     * The source of the local MP3 package, set only by loadLocalSongs. Each execute clears it, so
     * a stale package load cannot reach the new result.
     */
    private var localLiveData: LiveData<Resource<Item>>? = null


    override fun execute(parameters: LoadItemUseCaseParameter) {
        Logger.i(" " + parameters)
        liveData?.let { mutableResult.removeSource(it) }
        localLiveData?.let { mutableResult.removeSource(it) }
        localLiveData = null
        liveData = wynkData.getItem(
            parameters.itemId, parameters.itemType,
            parameters.isCurated,
            parameters.count,
            0,
            false,
            DataSource.LOCAL
        )
        mutableResult.addSource(
            liveData!!
        ) { itemResource ->
            val itemStatus = itemResource.status
            if (itemStatus == Status.SUCCESS || itemStatus == Status.ERROR) {
                var item = itemResource.data

                if (item == null) {
                    item = createDownloadedPlaylist()
                }
                // loadLocalSongs always returns true, so when the local package is absent the
                // settled resource is not forwarded here; the combined success from the local load
                // takes its place. For example, a settled item whose first child is a playlist
                // triggers the extra load, while one whose first child has the LOCAL_MP3 id is
                // forwarded as it is.
                if (!hasLocalSongs(item) && loadLocalSongs(parameters, item)) {
                    return@addSource
                }
            }
            // Loading resources reach this line without any checks.
            mutableResult.setValue(itemResource)
        }
    }

    private fun loadLocalSongs(parameters: LoadItemUseCaseParameter, parentItem: Item): Boolean {
        // count, offset and the flag are left at their defaults
        val localPackageLiveData = wynkData.getItem(
            LocalPackages.LOCAL_MP3.id,
            parameters.itemType,
            parameters.isCurated,
            dataSource = DataSource.LOCAL
        )
        // Only one local package source is kept at a time, so a repeated settle replaces the
        // earlier subscription.
        localLiveData?.let { mutableResult.removeSource(it) }
        localLiveData = localPackageLiveData
        mutableResult.addSource(localPackageLiveData) { resource ->
            val localItem = resource.data
            // Loading updates and null data are ignored. The source is detached on the first
            // settled non-null package, so the parent is extended only once.
            if (null != localItem && (resource.status == Status.SUCCESS || resource.status == Status.ERROR)) {
                mutableResult.removeSource(localPackageLiveData)

                if (parentItem.items == null) {
                    parentItem.items = ArrayList()
                }
                parentItem.items?.run {
                    // An empty local package (total 0) is not added, but count is still reset to
                    // the size of the child list. For example, a parent with 3 children and total
                    // 10, plus a package with 5 songs, ends with 4 children, count 4 and total 11.
                    if (localItem.total > 0) {
                        add(0, localItem)
                        parentItem.total++
                    }
                    parentItem.count = size
                }
                // total is incremented only when the local package was added.
                insertStates(parentItem)
                mutableResult.setValue(Resource.success(parentItem))
            }
        }

        return true
    }

    /**
     * Returns true only when the first child is the local MP3 package; null or empty children
     * count as absent.
     */
    private fun hasLocalSongs(parentItem: Item): Boolean {
        val items = parentItem.items
        return if (items.isNullOrEmpty()) {
            false
        } else {
            items[0].id == LocalPackages.LOCAL_MP3.id
        }
    }

    /**
     * The fallback parent used when no item data arrives: a package with the downloaded-playlist
     * id and title.
     */
    private fun createDownloadedPlaylist(): Item {
        return Item().also {
            it.id = LocalPackages.DOWNLOADED_PLAYLIST.id
            it.title = LocalPackages.DOWNLOADED_PLAYLIST.title.toString()
            it.type = ItemType.PACKAGE
        }
    }

    /**
     * Links every child to the parent and fills in its state. The local MP3 package gets the
     * on-device mapping and every other child gets its download state. Both helper use cases
     * change the children in place.
     */
    private fun insertStates(item: Item?) {
        item?.run {
            items?.forEach {
                it.parentId = this.id
                it.parentType = this.type
                if (it.id == LocalPackages.LOCAL_MP3.id) {
                    insertOnDeviceMapStateInItemUseCase.execute(it)
                } else {
                    insertDownloadStateInItemUseCase.execute(it)
                }
            }
        }
    }
}
