/*
 * Maps top-search responses into a TOP_SEARCHES item on the view model's results. Unlike the other
 * observers, it posts data that arrives with a loading status too, and posts it as a success. An
 * error is logged and then posted as an empty TOP_SEARCHES item carrying the error message.
 */
package com.dalvetix.music.video.di.home.viewmodel

import androidx.lifecycle.Observer
import app.core.Resource
import app.data.resource.Status
import app.log.Logger
import com.dalvetix.music.video.features.search.model.SearchItem
import com.dalvetix.music.video.features.search.model.TopSearch
import com.dalvetix.music.video.features.search.searchlayout.SearchItemFactory
import com.dalvetix.music.video.features.search.searchlayout.SearchSectionType

internal class TopSearchObserver(private val viewModel: SearchViewModel) :
    Observer<Resource<TopSearch>> {

    override fun onChanged(resource: Resource<TopSearch>) {
        handleResult(resource)
    }

    private fun handleResult(resource: Resource<TopSearch>) {
        when (resource.status) {
            Status.SUCCESS, Status.LOADING -> {
                // A response with null data, whether loading or success, leaves results unchanged.
                resource.data?.let {
                    viewModel.results.value =
                        Resource.success(SearchItemFactory.createTopSearchItem(it));
                }
            }
            Status.ERROR -> {
                Logger.log("Error in fetching top searches data; ErrorMessage = ${resource.error?.message}");
                viewModel.results.value = Resource.error(
                    Error(resource.error?.message),
                    SearchItem(SearchSectionType.TOP_SEARCHES, "", null)
                );
            }
            else -> {
            }
        }
    }
}
