/*
 * Loads search results page by page through SearchService, using a Gson that applies
 * ItemSerializer to Item. Each execute call posts loading, then attaches the service response as a
 * source of the shared result. PageFetchObserver observes that source, fills items and sets
 * allFetched.
 */
package com.dalvetix.music.video.di.home.factory2

import app.core.Resource
import app.network.client.WynkNetworkClient
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.dalvetix.data.content.model.Item
import com.dalvetix.data.content.utils.ItemSerializer
import com.dalvetix.music.video.api.SearchService
import com.dalvetix.music.video.events.ObservableUseCase
import com.dalvetix.music.video.features.search.model.SearchQuery
import java.lang.reflect.Type
import timber.log.Timber

class SearchPaginator : ObservableUseCase<SearchQuery, Item>() {
    /**
     * Set by PageFetchObserver and not reset within this class, so this instance stops fetching
     * once it is true.
     */
    var allFetched: Boolean = false
    private val searchService: SearchService = WynkNetworkClient.instance.getService(
        "search",
        SearchService::class.java, createGson()
    )
    val items: MutableList<Item> = ArrayList()

    override fun execute(searchQuery: SearchQuery) {
        if(allFetched){
            Timber.d("Total items fetched already")
            return
        }

        mutableResult.value = Resource.loading()
        // The first request uses the query's own offset; later requests start one past the items
        // already held, so 20 held gives offset 21.
        mutableResult.addSource(
            searchService.search(
                searchQuery.query,
                searchQuery.display,
                searchQuery.asg,
                searchQuery.lang,
                (if(items.size==0) searchQuery.offset else items.size + 1),
                searchQuery.count,
                searchQuery.filter
            ),
            PageFetchObserver(
                this,
                searchQuery
            )
        )
    }

    private fun createGson(): Gson {
        val itemTypeToken: Type = ItemTypeToken().type
        val gsonBuilder = GsonBuilder()
        gsonBuilder.registerTypeAdapter(itemTypeToken, ItemSerializer())
        return gsonBuilder.create()
    }
}
