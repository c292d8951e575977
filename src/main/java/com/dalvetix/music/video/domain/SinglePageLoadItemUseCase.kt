/*
 * Loads a single page of an item, with up to 50 children from offset 0, into the inherited
 * mutableResult. execute publishes loading, picks the source and fetch flag, and attaches the
 * returned LiveData with a LoadItemResultObserver. That observer also receives the fetch flag and
 * source in mutable Ref holders. saveItemInBackground and insertItemAndChildren are internal
 * helpers for background loading and state tagging.
 */
package com.dalvetix.music.video.domain

import androidx.lifecycle.LiveData
import app.content.repository.DataSource
import app.core.Resource
import app.download.WynkData
import com.dalvetix.core.util.AppSchedulers
import com.dalvetix.data.content.model.Item
import com.dalvetix.data.shared.enumClasses.LocalPackages
import com.dalvetix.music.video.events.ObservableUseCase
import kotlin.jvm.internal.Ref

class SinglePageLoadItemUseCase constructor(internal val wynkData: WynkData, private val insertDownloadStateUseCase: InsertDownloadStateInItemUseCase, private val insertOnDeviceMapStateUseCase: InsertOnDeviceMapStateInItemUseCase, internal val appSchedulers: AppSchedulers) : ObservableUseCase<LoadItemUseCaseParameter, Item>() {
    override fun execute(parameters: LoadItemUseCaseParameter) {
        // Loading is set before the source is attached. Earlier sources are not removed, so each
        // call adds another one.
        mutableResult.setValue(Resource.loading())
        var dataSource: DataSource = DataSource.DEFAULT
        var shouldFetch: Boolean = true
        if (LocalPackages.isOfflinePackage(parameters.itemId)) {
            dataSource = DataSource.LOCAL
            shouldFetch = false
        }
        val data: LiveData<Resource<Item>> = wynkData.getItem(parameters.itemId, parameters.itemType, parameters.isCurated, DEFAULT_SIZE, 0, shouldFetch, dataSource)
        mutableResult.addSource(data, LoadItemResultObserver(this, data, parameters, Ref.BooleanRef().also { it.element = shouldFetch }, Ref.ObjectRef<DataSource>().also { it.element = dataSource }))
    }

    /**
     * Runs LoadMoreItemsRunnable on the network executor with the item, parameter, curation flag,
     * source and an empty LiveData holder.
     */
    internal fun saveItemInBackground(parameter: LoadItemUseCaseParameter, curated: Boolean, source: DataSource, item: Item?) {
        val liveData = Ref.ObjectRef<LiveData<Resource<Item>>>()
        appSchedulers.networkIO().runAsync(LoadMoreItemsRunnable(this, item, parameter, curated, source, liveData))
    }

    /**
     * The top-level item gets only download state. Each child takes the parent's id and type and
     * gets both download and on-device state.
     */
    internal fun insertItemAndChildren(item: Item?) {
        insertDownloadStateUseCase.execute(item)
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

    companion object {
        private const val DEFAULT_SIZE = 50
    }
}
