/*
 * Loads an item and its children through WynkData, keeping one live source per item id in the
 * inherited mutableResult. execute detaches the earlier sources for that id and attaches a new
 * request with an ItemLoadObserver. For a non-offline item with children, that observer calls
 * reuseExistingData, which swaps in a local re-read observed by ChildItemObserver. Both observers
 * call insertItemAndChildren before publishing.
 */
package com.dalvetix.music.video.domain

import androidx.lifecycle.LiveData
import app.content.repository.DataSource
import app.core.Resource
import app.data.resource.Status.ERROR
import app.data.resource.Status.SUCCESS
import app.download.WynkData
import com.dalvetix.data.content.model.Item
import com.dalvetix.data.shared.enumClasses.LocalPackages
import com.dalvetix.music.video.events.ObservableUseCase
import app.log.Logger
import java.util.LinkedHashMap

class CachedLoadItemUseCase constructor(private val wynkData: WynkData, private val insertDownloadStateUseCase: InsertDownloadStateInItemUseCase, private val insertOnDeviceMapStateUseCase: InsertOnDeviceMapStateInItemUseCase) : ObservableUseCase<LoadItemUseCaseParameter, Item>() {
    /**
     * Holds the main source per item id. execute overwrites the entry on each call, so only the
     * latest request for an id stays attached.
     */
    private val liveDataByItemId: MutableMap<String, LiveData<Resource<Item>>> = LinkedHashMap()
    /**
     * Holds the local re-read source per item id. execute detaches it from the result but leaves
     * the map entry until reuseExistingData overwrites it.
     */
    private val childLiveDataByItemId: MutableMap<String, LiveData<Resource<Item>>> = LinkedHashMap()

    /**
     * Offline packages use the caller's count and everything else asks for 50. For example, count
     * 20 gives 20 offline and 50 online.
     */
    private fun getPageSize(parameter: LoadItemUseCaseParameter): Int {
        return if (LocalPackages.isOfflinePackage(parameter.itemId)) parameter.count else 50
    }

    /**
     * Offline packages always start at 0. Other items start after the items already shown:
     * currentItemCount 30 gives offset 30, and null gives 0.
     */
    private fun getOffset(parameter: LoadItemUseCaseParameter): Int {
        if (LocalPackages.isOfflinePackage(parameter.itemId)) {
            return 0
        }
        val currentItemCount: Int? = parameter.currentItemCount
        return currentItemCount ?: 0
    }

    override fun execute(parameters: LoadItemUseCaseParameter) {
        Logger.debug("parameters = $parameters")
        val data = getLiveData(parameters, liveDataByItemId)
        if (data != null) {
            mutableResult.removeSource(data)
        }
        val data2 = getLiveData(parameters, childLiveDataByItemId)
        if (data2 != null) {
            mutableResult.removeSource(data2)
        }
        var dataSource: DataSource = DataSource.DEFAULT
        val shouldFetch: Boolean
        // Offline packages read only local storage and skip the network fetch. Everything else
        // uses the default source and fetches.
        if (LocalPackages.isOfflinePackage(parameters.itemId)) {
            dataSource = DataSource.LOCAL
            shouldFetch = false
        } else {
            shouldFetch = true
        }
        val loadedData: LiveData<Resource<Item>> = wynkData.getItem(parameters.itemId, parameters.itemType, parameters.isCurated, getPageSize(parameters), getOffset(parameters), shouldFetch, dataSource)
        putLiveData(parameters, loadedData, liveDataByItemId)
        mutableResult.addSource(loadedData, ItemLoadObserver(this, parameters, loadedData))
    }

    private fun putLiveData(parameter: LoadItemUseCaseParameter, data: LiveData<Resource<Item>>, map: MutableMap<String, LiveData<Resource<Item>>>) {
        map.put(parameter.itemId, data)
    }

    private fun getLiveData(parameter: LoadItemUseCaseParameter, map: Map<String, LiveData<Resource<Item>>>): LiveData<Resource<Item>>? {
        return map.get(parameter.itemId)
    }

    /**
     * Returns false for offline packages, so the caller publishes the resource directly. Otherwise
     * it detaches the main source once it reaches SUCCESS or ERROR and keeps it while loading. It
     * then observes a local read at parameter.count and parameter.offset, replacing any earlier
     * child source, and returns true so the caller skips publishing.
     */
    internal fun reuseExistingData(parameter: LoadItemUseCaseParameter, data: LiveData<Resource<Item>>, resource: Resource<Item>): Boolean {
        return if (LocalPackages.isOfflinePackage(parameter.itemId)) {
            false
        } else {
            if (resource.status === SUCCESS || resource.status === ERROR) {
                mutableResult.removeSource(data)
            }
            val data1: LiveData<Resource<Item>> = wynkData.getItem(parameter.itemId, parameter.itemType, parameter.isCurated, parameter.count, parameter.offset, true, DataSource.LOCAL)
            val previousChild = getLiveData(parameter, childLiveDataByItemId)
            if (previousChild != null) {
                mutableResult.removeSource(previousChild)
            }
            putLiveData(parameter, data1, childLiveDataByItemId)
            mutableResult.addSource(data1, ChildItemObserver(this, resource))
            true
        }
    }

    /**
     * Both state use cases run even on a null item. Each child takes the parent's id and type
     * before its own state is added.
     */
    internal fun insertItemAndChildren(item: Item?) {
        insertDownloadStateUseCase.execute(item)
        insertOnDeviceMapStateUseCase.execute(item)
        if (item != null) {
            val items = item.getItems()
            if (items != null) {
                for (item2: Item in items) {
                    item2.setParentId(item.getId())
                    item2.setParentType(item.getType())
                    insertDownloadStateUseCase.execute(item2)
                    insertOnDeviceMapStateUseCase.execute(item2)
                }
            }
        }
    }
}
