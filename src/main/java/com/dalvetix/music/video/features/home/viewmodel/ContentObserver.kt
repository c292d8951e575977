/*
 * Turns each content result into the home feed state. Content with data is merged into the view
 * model's feed item map and published as a success list. Loading results without data are ignored.
 * Failures become an error only when no feed items exist yet.
 */
package com.dalvetix.music.video.features.home.viewmodel

import androidx.lifecycle.Observer
import app.core.Resource
import app.data.resource.Status
import com.dalvetix.data.content.model.Item
import app.log.Logger

class ContentObserver(private val viewModel: HomeTrendingViewModel) : Observer<Resource<Map<String, Item?>>> {

    override fun onChanged(it: Resource<Map<String, Item?>>) {
        handleContentResult(it)
    }

    private fun handleContentResult(contentResource: Resource<Map<String, Item?>>) {
        Logger.debug("CONTENT | Status = ${contentResource.status} | Data = ${contentResource.data}")
        when {
            // Data is checked before status, so data that arrives with a loading or error status
            // still updates the feed.
            contentResource.data != null -> {
                val layoutItemsGenerated =
                    viewModel.populateFeedItemMapWithData(
                        contentResource.data,
                        contentResource.status
                    )

                viewModel.layoutFeedItemLiveData.setValue(Resource.success(layoutItemsGenerated.values.toList()))
                return@handleContentResult
            }
            contentResource.status == Status.LOADING -> {
                return@handleContentResult
            }
            // A failure that comes after feed items exist leaves the current feed in place.
            viewModel.layoutFeedItemMap.isEmpty() -> {
                Logger.error("Error in fetching CONTENT; ErrorMessage = ${contentResource.error?.message}")
                viewModel.layoutFeedItemLiveData.setValue(Resource.error(contentResource.error))
            }
        }
    }
}
