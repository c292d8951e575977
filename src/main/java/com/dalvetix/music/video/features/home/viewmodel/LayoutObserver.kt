/*
 * Drives the home feed from layout results. A loading result without data shows a loading state. A
 * layout list builds the feed item map and starts content loading for it. Anything else is
 * published as an error.
 */
package com.dalvetix.music.video.features.home.viewmodel

import androidx.lifecycle.Observer
import app.core.Resource
import app.data.resource.Status
import com.dalvetix.music.video.features.home.data.LayoutWrapperModel as LayoutWrapper
import app.log.Logger

class LayoutObserver(private val viewModel: HomeTrendingViewModel) : Observer<Resource<LayoutWrapper>> {

    override fun onChanged(it: Resource<LayoutWrapper>) {
        handleLayoutResult(it)
    }

    private fun handleLayoutResult(layoutResource: Resource<LayoutWrapper>) {
        Logger.debug("LAYOUT | PageId = ${viewModel.pageId} | HomeTrendingViewModel=${viewModel} | $layoutResource")
        when {
            layoutResource.status == Status.LOADING && layoutResource.data == null -> {
                viewModel.layoutFeedItemLiveData.setValue(Resource.loading())
                return@handleLayoutResult
            }
            layoutResource.data?.layoutList != null -> {
                val layoutList = layoutResource.data.layoutList ?: emptyList()
                // This is read before generateLayoutFeedItemMap runs, so it records whether the
                // map was empty beforehand. Only in that case are the generated items published as
                // a loading list.
                val initialLayoutData = (viewModel.layoutFeedItemMap.isEmpty())
                val layoutItemsGenerated =
                    viewModel.generateLayoutFeedItemMap(layoutList)

                if (initialLayoutData) {
                    viewModel.layoutFeedItemLiveData.setValue(Resource.loading(layoutItemsGenerated.values.toList()))
                }

                // Content requests start only after the feed item map has been generated from
                // layoutList.
                viewModel.loadDataFromUseCases(layoutList)
                return@handleLayoutResult
            }
            else -> {
                Logger.error("Error in fetching LAYOUT DATA; ErrorMessage = ${layoutResource.error?.message}")
                viewModel.layoutFeedItemLiveData.setValue(Resource.error(Error(layoutResource.error?.message)))
            }

        }
    }
}
