/*
 * Turns each auto-suggest response for one query into a result on SearchViewModel.results. A
 * success first updates the view model's suggestHelper and the session tid and records the event.
 * Only after that does it post an auto-suggest item, and only if that query has not already been
 * searched. An error posts an AUTO_SUGGEST error item. loadAutoSuggest creates one observer per
 * request, so the query it checks against never changes.
 */
package com.dalvetix.music.video.di.home.viewmodel

import androidx.lifecycle.Observer
import app.core.Resource
import app.data.resource.Status
import app.log.Logger
import com.dalvetix.music.video.features.search.model.AutoSuggestResult
import com.dalvetix.music.video.features.search.model.SearchItem
import com.dalvetix.music.video.features.search.searchlayout.SearchItemFactory
import com.dalvetix.music.video.features.search.searchlayout.SearchSectionType
import com.dalvetix.music.video.search.session.SearchSessionManager

internal class AutoSuggestObserver(private val viewModel: SearchViewModel, private val query: String) :
    Observer<Resource<AutoSuggestResult>> {
    override fun onChanged(resource: Resource<AutoSuggestResult>) {
        handleResult(resource)
    }

    private fun handleResult(resource: Resource<AutoSuggestResult>) {
        when (resource.status) {
            Status.SUCCESS -> {
                // A success with null data is dropped: nothing is stored, recorded or posted.
                val output = resource.data ?: return
                // Stored under this query so that search() can later use it when no suggestion, or
                // a type-1 one, is passed in.
                viewModel.suggestHelper.setItemWithHighConfidence(query, output)
                viewModel.suggestHelper.setDisplay(output.display)
                // A null or empty suggestion list clears the session tid instead of storing this
                // response's tid. Later analytics read SearchSessionManager.get().getTid().
                if (output.data.isNullOrEmpty()) {
                    SearchSessionManager.get().resetTid()
                } else {
                    SearchSessionManager.get().setTid(output.tid)
                }
                viewModel.suggestHelper.recordAutoSuggestEvent(query, viewModel.screen)
                // Suggestions that arrive once their query is searched would cover its results.
                if (query.equals(viewModel.lastQuery, true)) return
                viewModel.results.value =
                    Resource.success(SearchItemFactory.createAutoSuggestItem(query, output));
            }
            Status.ERROR -> {
                Logger.log("Error in fetching auto-suggest data; ErrorMessage = ${resource.error?.message}");
                // The error carries an AUTO_SUGGEST item with an empty title and null data, which
                // marks the failed section for whoever reads results.
                viewModel.results.value = Resource.error(
                    Error(resource.error?.message),
                    SearchItem(SearchSectionType.AUTO_SUGGEST, "", null)
                );
            }
            else -> {
            }
        }
    }
}
