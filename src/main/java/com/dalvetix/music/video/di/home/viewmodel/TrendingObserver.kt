/*
 * Maps trending responses, which arrive as a single Item, into a TRENDING item on the view model's
 * results. A success is posted only when it carries data. An error is logged and then posted as an
 * empty TRENDING item with the message; loading and any other status leave results unchanged.
 */
package com.dalvetix.music.video.di.home.viewmodel

import androidx.lifecycle.Observer
import app.core.Resource
import app.data.resource.Status
import app.log.Logger
import com.dalvetix.data.content.model.Item
import com.dalvetix.music.video.features.search.model.SearchItem
import com.dalvetix.music.video.features.search.searchlayout.SearchItemFactory
import com.dalvetix.music.video.features.search.searchlayout.SearchSectionType

internal class TrendingObserver(private val viewModel: SearchViewModel) :
    Observer<Resource<Item>> {

    override fun onChanged(resource: Resource<Item>) {
        handleResult(resource)
    }

    private fun handleResult(resource: Resource<Item>) {
        when (resource.status) {
            Status.SUCCESS -> {
                // A success with null data posts nothing.
                resource.data?.let {
                    viewModel.results.value =
                        Resource.success(SearchItemFactory.createTrendingItem(it))
                }
            }
            Status.ERROR -> {
                Logger.log("Error in fetching trending songs data; ErrorMessage = ${resource.error?.message}");
                viewModel.results.value = Resource.error(
                    Error(resource.error?.message),
                    SearchItem(SearchSectionType.TRENDING, "", null)
                );
            }
            else -> {
            }
        }
    }
}
