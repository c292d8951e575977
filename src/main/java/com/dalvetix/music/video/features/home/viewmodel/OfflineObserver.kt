/*
 * Feeds a single offline item into the home feed. A result with an item is merged into the view
 * model's feed map and published as a success. A result without data becomes an error only once
 * loading is over and the feed is still empty.
 */
package com.dalvetix.music.video.features.home.viewmodel

import androidx.lifecycle.Observer
import app.core.Resource
import app.data.resource.Status
import com.dalvetix.data.content.model.Item
import app.log.Logger

class OfflineObserver(private val viewModel: HomeTrendingViewModel) : Observer<Resource<Item>> {

    override fun onChanged(it: Resource<Item>) {
        handleOfflineResult(it)
    }

    private fun handleOfflineResult(offlineResource: Resource<Item>) {
        Logger.debug("All OFFLINE | Status = ${offlineResource.status} | Data = ${offlineResource.data}")
        when {
            offlineResource.data != null -> {
                // The single item is keyed by its id, so it can go through the same map-based
                // populateFeedItemMapWithData that content results use.
                val tempMap = mutableMapOf<String, Item>().apply {
                    put(offlineResource.data.id, offlineResource.data)
                }

                val layoutItemsGenerated =
                    viewModel.populateFeedItemMapWithData(tempMap, offlineResource.status)

                viewModel.layoutFeedItemLiveData.setValue(Resource.success(layoutItemsGenerated.values.toList()))
                return@handleOfflineResult
            }
            else -> {
                // Every result without data reaches this line, so loading results are logged as
                // errors too.
                Logger.error("Error in fetching All OFFLINE; ErrorMessage = ${offlineResource.error?.message}")

                //Show Error Content if LAYOUT API is not SUCCESSFUL
                if (offlineResource.status != Status.LOADING && viewModel.layoutFeedItemMap.isEmpty()) {
                    viewModel.layoutFeedItemLiveData.setValue(Resource.error(offlineResource.error))
                }
            }
        }
    }
}
