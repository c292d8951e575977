/*
 * Handles each fetched search page. It appends the page's items to the paginator's shared list and
 * rewrites the returned item so that it describes everything fetched so far. It then publishes
 * that item as success, or publishes an error when the response failed.
 */
package com.dalvetix.music.video.di.home.factory2

import androidx.lifecycle.Observer
import app.core.Resource
import app.data.resource.ApiResponse
import com.dalvetix.data.content.model.Item
import com.dalvetix.music.video.features.search.model.SearchQuery

internal class PageFetchObserver(
    private val paginator: SearchPaginator,
    private val query: SearchQuery
) : Observer<ApiResponse<Item>> {
    fun onPageFetched(response: ApiResponse<Item>) {
        if (response.isSuccessful) {
            val item: Item = response.body as Item
            val items: List<Item>? = item.items
            if (items != null) {
                paginator.items.addAll(items)
            }
            item.setId(query.filter)
            item.items = paginator.items
            item.offset = paginator.items.size
            item.count = paginator.items.size
            // Once the accumulated count reaches the server total, later execute calls return
            // without fetching; for example, 40 items held against a total of 40 sets this to
            // true.
            paginator.allFetched =
                paginator.items.size >= item.total
            paginator.mutableResult.value = Resource.success(item)
        } else {
            paginator.mutableResult.setValue(Resource.error<Item>(Error(response.errorMessage)))
        }
    }

    override fun onChanged(news: ApiResponse<Item>) {
        this.onPageFetched(news)
    }

}
