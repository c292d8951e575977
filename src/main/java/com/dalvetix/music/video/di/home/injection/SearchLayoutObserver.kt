/*
 * Routes search-layout results to the fragment's views by the layout type of the delivered
 * SearchItem. Top searches and trending go to setItems, and auto-suggest goes to the suggestion
 * area. Unified search pairs the current search box text with the results and refreshes the
 * layout. Errors are shown only for unified search, and loading and other states are ignored.
 */
package com.dalvetix.music.video.di.home.injection

import androidx.lifecycle.Observer
import app.core.Resource
import app.data.resource.Status
import com.dalvetix.music.video.ViewIds
import com.dalvetix.music.video.features.search.model.SearchItem
import com.dalvetix.music.video.features.search.searchlayout.SearchBox
import com.dalvetix.music.video.features.search.searchlayout.SearchLayout
import com.dalvetix.music.video.features.search.searchlayout.SearchSectionType.AUTO_SUGGEST
import com.dalvetix.music.video.features.search.searchlayout.SearchSectionType.TOP_SEARCHES
import com.dalvetix.music.video.features.search.searchlayout.SearchSectionType.TRENDING
import com.dalvetix.music.video.features.search.searchlayout.SearchSectionType.UNI_SEARCH

internal class SearchLayoutObserver<T>(
    private val searchScreen: SearchFragment
) : Observer<Resource<Any?>> {
    fun onItemResult(resource: Resource<Any?>) {
        when (resource.status) {
            Status.SUCCESS -> {
                // A success must carry a SearchItem; null data or any other type makes this cast
                // throw.
                val searchLayoutType = (resource.data as SearchItem<*, *>).layoutType
                // Layout types other than these four are ignored.
                when {
                    searchLayoutType == TOP_SEARCHES -> {
                        // Each branch looks the layout up by id, so requireView throws if the
                        // fragment has no view at delivery time.
                        searchScreen.requireView().findViewById<SearchLayout>(ViewIds.searchLayout).setItems(
                            resource.data as SearchItem<*, *>
                        )
                    }
                    searchLayoutType == AUTO_SUGGEST -> {
                        searchScreen.requireView().findViewById<SearchLayout>(ViewIds.searchLayout).setItemsToAutoSuggest(
                            resource.data as SearchItem<*, *>
                        )
                    }
                    searchLayoutType == TRENDING -> {
                        searchScreen.requireView().findViewById<SearchLayout>(ViewIds.searchLayout).setItems(
                            resource.data as SearchItem<*, *>
                        )
                    }
                    searchLayoutType == UNI_SEARCH -> {
                        // The query is read from the search box when the result arrives, not taken
                        // from the result itself.
                        val searchQuery: String =
                            searchScreen.requireView().findViewById<SearchBox>(ViewIds.searchView).searchQuery
                        searchScreen.requireView().findViewById<SearchLayout>(ViewIds.searchLayout).setUniSearchItems(searchQuery,
                            resource.data as SearchItem<*, *>
                        )
                        searchScreen.requireView().findViewById<SearchLayout>(ViewIds.searchLayout).refresh()
                    }
                }
            }

            Status.ERROR -> {
                // Error data may be null; the nullable cast and safe call then skip the error
                // view.
                if ((resource.data as SearchItem<*, *>?)?.layoutType == UNI_SEARCH) {
                    searchScreen.requireView().findViewById<SearchLayout>(ViewIds.searchLayout).showError()
                }
            }

            else -> {
            }
        }
    }

    override fun onChanged(item: Resource<Any?>) {
        this.onItemResult(item)
    }

}
