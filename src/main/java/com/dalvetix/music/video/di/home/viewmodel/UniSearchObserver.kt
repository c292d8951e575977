/*
 * Handles responses for one search request started by SearchViewModel.search. A success with data
 * marks the item as a PACKAGE and stores its tid in the session. It then publishes the built
 * search item both as the selected item and on results, and sends the search event to two trackers
 * with the same arguments. An error logs and posts a UNI_SEARCH error item. The analytics receive
 * the suggestion passed to search, not the high-confidence item it may have been replaced with.
 */
package com.dalvetix.music.video.di.home.viewmodel

import androidx.lifecycle.Observer
import app.core.Resource
import app.data.resource.Status
import app.log.Logger
import com.dalvetix.data.content.model.Item
import com.dalvetix.data.content.model.ItemType
import com.dalvetix.music.video.features.search.model.AutoSuggest
import com.dalvetix.music.video.features.search.model.SearchItem
import com.dalvetix.music.video.features.search.searchlayout.SearchItemFactory
import com.dalvetix.music.video.features.search.searchlayout.SearchSectionType
import com.dalvetix.music.video.screen.Screen
import com.dalvetix.music.video.search.session.SearchAnalytics
import com.dalvetix.music.video.search.session.SearchSessionManager
import com.dalvetix.music.video.util.AnalyticsTracker
import com.dalvetix.music.video.util.MoEngageManager

internal class UniSearchObserver(
    private val viewModel: SearchViewModel,
    private val suggest: AutoSuggest?,
    private val query: String,
    private val source: String
) : Observer<Resource<Item>> {

    override fun onChanged(resource: Resource<Item>) {
        handleResult(resource)
    }

    private fun handleResult(resource: Resource<Item>) {
        when (resource.status) {
            Status.SUCCESS -> {
                resource.data?.let {
                    // Changes the type on the response object itself, before any item is built
                    // from it.
                    it.type = ItemType.PACKAGE

                    // Set before the analytics calls below, so both of them report this response's
                    // tid.
                    SearchSessionManager.get().setTid(it.tid)

                    // The factory is called once for selectedSearchItem and again for the value
                    // posted to results.
                    viewModel.selectedSearchItem = SearchItemFactory.createUniSearchItem(it)
                    viewModel.results.value =
                        Resource.success(SearchItemFactory.createUniSearchItem(it))

                    AnalyticsTracker.trackItemSearch(
                        SearchAnalytics.buildAutoSuggestBundle(
                            Screen.SEARCH,
                            suggest?.asname ?: query,
                            suggest,
                            source,
                            "Online",
                            SearchSessionManager.get().getSessionId(),
                            SearchSessionManager.get().getTid()
                        )
                    )

                    MoEngageManager.trackItemSearch(
                        Screen.SEARCH,
                        suggest?.asname ?: query,
                        suggest,
                        source,
                        "Online",
                        SearchSessionManager.get().getSessionId(),
                        SearchSessionManager.get().getTid()
                    )

                    return
                }
            }
            Status.ERROR -> {
                Logger.log("Error in fetching unisearch data; ErrorMessage = ${resource.error?.message}");
                viewModel.results.value = Resource.error(
                    Error(resource.error?.message),
                    SearchItem(SearchSectionType.UNI_SEARCH, "", null)
                );
                return
            }
            else -> {
            }
        }
    }
}
