/*
 * Turns a content request into an observable map from each requested id to its item, or to null
 * while that item has no data. execute picks a fetch from the source, detaches any earlier stream
 * cached for the same source and type, and feeds every emission through buildItemMapResource. That
 * method fills in missing ids, writes download and on-device state into the items, and keeps the
 * incoming status.
 */
package com.dalvetix.music.video.di.home.factory

import androidx.lifecycle.LiveData
import app.content.repository.DataSource
import app.core.Resource
import app.data.resource.Status
import app.download.WynkData
import com.dalvetix.data.content.model.Item
import com.dalvetix.music.video.domain.InsertDownloadStateInItemUseCase
import com.dalvetix.music.video.domain.InsertOnDeviceMapStateInItemUseCase
import com.dalvetix.music.video.events.ObservableUseCase
import com.dalvetix.music.video.features.home.data.ContentSource
import app.log.Logger

class ContentUseCase(private val wynkData: WynkData, private val insertDownloadStateInItemUseCase: InsertDownloadStateInItemUseCase, private val insertOnDeviceMapStateInItemUseCase: InsertOnDeviceMapStateInItemUseCase)
    : ObservableUseCase<ContentUseCaseParameter, Map<String, Item?>>() {


    /**
     * Keys join the source value and the type with an underscore, and only the latest LiveData per
     * key is kept, so a request with different ids but the same source and type replaces the
     * earlier entry.
     */
    private val liveDataCache = mutableMapOf<String, LiveData<Resource<List<Item>>>>()

    private fun getCachedLiveData(parameters: ContentUseCaseParameter): LiveData<Resource<List<Item>>>? {
        return liveDataCache["${parameters.source.value}_${parameters.type.type}"]
    }

    private fun cacheLiveData(parameters: ContentUseCaseParameter, data: LiveData<Resource<List<Item>>>) {
        liveDataCache["${parameters.source.value}_${parameters.type.type}"] = data
    }

    override fun execute(parameters: ContentUseCaseParameter) {
        Logger.debug(parameters.toString())
        // Without this removal, the old and new streams would both keep writing into the result.
        getCachedLiveData(parameters)?.let {
            mutableResult.removeSource(it)
        }
        val fetchSource = if (parameters.forceLoadFromNetwork) DataSource.REMOTE else DataSource.DEFAULT
        // RECO ignores parameters.type. Any other source returns early without caching anything,
        // after the earlier stream for its key was already detached.
        val data = when (parameters.source) {
            ContentSource.CONTENT -> wynkData.getItemListWithChild(parameters.idCountMap, parameters.type, fetchSource)
            ContentSource.RECO -> wynkData.getRecoItemListWithChild(parameters.idCountMap, fetchSource)
            else -> {
                Logger.error("Source not supported, source = ${parameters.source}")
                return
            }
        }
        cacheLiveData(parameters, data)
        // A loading emission without data is published as loading(null) rather than as a map of
        // nulls. A loading emission that carries data still goes through map building.
        mutableResult.addSource(data) { resource ->
            if (resource.status == Status.LOADING && resource.data == null) {
                mutableResult.value = Resource.loading(null)
            } else {
                mutableResult.value = buildItemMapResource(resource, parameters.idCountMap)
            }
        }
    }

    /**
     * Example: idCountMap {a=2, b=3} and data [item a] give {a=item, b=null}. Items whose ids are
     * not in idCountMap are kept. LOADING and SUCCESS pass through, and any other status becomes
     * an error carrying resource.error.
     */
    private fun buildItemMapResource(resource: Resource<List<Item>>, idCountMap: Map<String, Int>): Resource<Map<String, Item?>> {

        val itemMap = (resource.data?.map { item ->
            item.id to item as Item?
        }?.toMap()?.toMutableMap() ?: mutableMapOf())
        // ensure an entry with null item is added for each id that is not fulfilled with data yet
        idCountMap.forEach { (id, _) ->
            if (!itemMap.contains(id))
                itemMap[id] = null
        }
        val finalItemMap = itemMap.toMap()
        // The return value is unused because the states are written into the items themselves.
        insertDownloadAndOnDeviceStates(finalItemMap)
        return when (resource.status) {
            Status.LOADING -> Resource.loading(finalItemMap)
            Status.SUCCESS -> Resource.success(finalItemMap)
            else -> Resource.error(resource.error, finalItemMap)
        }
    }

    /**
     * Top-level values, including nulls, get only the download state. Each child first takes its
     * parent's id and type, then gets both the download and the on-device state.
     */
    private fun insertDownloadAndOnDeviceStates(items: Map<String, Item?>): Map<String, Item?> {
        items.forEach {
            insertDownloadStateInItemUseCase.execute(it.value)
            it.value?.items?.forEach { item ->
                item.parentId = it.value?.id
                item.parentType = it.value?.type
                insertDownloadStateInItemUseCase.execute(item)
                insertOnDeviceMapStateInItemUseCase.execute(item)
            }
        }
        return items
    }
}
