package com.dalvetix.music.video.di.services

import androidx.lifecycle.LiveData
import app.core.Resource
import app.network.client.WynkNetworkClient
import network.api.ContentApiService
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.dalvetix.core.util.AppSchedulers
import com.dalvetix.data.content.model.Item
import com.dalvetix.data.content.utils.ItemSerializer
import com.dalvetix.music.video.api.SearchApi
import com.dalvetix.music.video.api.TopSearchApi
import com.dalvetix.music.video.features.search.model.AutoSuggestResult
import com.dalvetix.music.video.features.search.model.TopSearch
import com.dalvetix.music.video.helper.AppPrefManager
import app.log.Logger
import org.json.JSONArray
import org.json.JSONException

/**
 * Central access point for search. At construction it builds three API services from the shared
 * network client. Each service gets its own Gson, in which ItemSerializer handles Item. The query
 * methods each create a new resource object and return its result. Those resources call back into
 * the getters here to make their requests. Recent searches are kept in AppPrefManager as a JSON
 * array string.
 */
class SearchRepository(private val appPrefManager: AppPrefManager, private val appSchedulers: AppSchedulers) {
    /**
     * createGson is called once per service, so the three services do not share a Gson instance.
     * The casts rely on getService returning the requested interface.
     */
    private val searchApi: SearchApi = WynkNetworkClient.getInstance()
        .getService("search", SearchApi::class.java, createGson()) as SearchApi

    private val contentApi: ContentApiService = WynkNetworkClient.getInstance()
        .getService("content", ContentApiService::class.java, createGson()) as ContentApiService

    private val apiService: TopSearchApi = WynkNetworkClient.getInstance()
        .getService("api", TopSearchApi::class.java, createGson()) as TopSearchApi

    /**
     * A fresh resource is built per call, so separate callers never share one LiveData.
     */
    fun getContentItems(contentLangs: String): LiveData<Resource<Item>> {
        return ContentItemResource(this, appSchedulers).result
    }

    fun getTopSearches(contentLangs: String): LiveData<Resource<TopSearch>> {
        return TopSearchResource(this, contentLangs, appSchedulers).result
    }

    fun searchItems(
        query: String,
        album: String?,
        artist: String?,
        language: String?,
        genre: String?,
        isNew: Boolean?,
        isPopular: Boolean?,
        sortBy: String?,
        filter: String?
    ): LiveData<Resource<Item>> {
        return SearchItemResource(this, query, album, artist, language, genre, isNew, isPopular, sortBy, filter, appSchedulers).result
    }


    fun searchAutoSuggest(query: String, forceRefresh: Boolean): LiveData<Resource<AutoSuggestResult>> {
        return AutoSuggestResource(this, query, appSchedulers).result
    }


    /**
     * The adapter is registered for the exact Item type, so values declared as Item, including
     * nested ones, go through ItemSerializer.
     */
    fun createGson(): Gson {
        val type = ItemTypeToken().type
        val gsonBuilder = GsonBuilder()
        gsonBuilder.registerTypeAdapter(type, ItemSerializer())
        return gsonBuilder.create()
    }

    fun saveRecentSearches(recentSearches: ArrayList<String?>) {
        val jsonArray = JSONArray(recentSearches)
        appPrefManager.setRecentSearchesJson(jsonArray.toString())
    }

    /**
     * Unparseable stored text raises a JSONException. The error is logged and an empty list is
     * returned, so an empty string after clearRecentSearches yields no entries.
     */
    fun getRecentSearches(): ArrayList<String?> {
        val recentSearchedItems = ArrayList<String?>()
        try {
            val jsonArray = JSONArray(appPrefManager.getRecentSearchesJson())
            val length = jsonArray.length()
            for (i in 0 until length) {
                recentSearchedItems.add(jsonArray.getString(i))
            }
        } catch (e: JSONException) {
            Logger.error("Exception in fetching recent items for search")
        }
        return recentSearchedItems
    }

    /**
     * The empty string is read back by getRecentSearches as an empty list, through its exception
     * path.
     */
    fun clearRecentSearches() {
        appPrefManager.setRecentSearchesJson("")
    }

    /**
     * These getters are the only way the resource classes reach the services.
     */
    fun getContentApi(): ContentApiService {
        return contentApi
    }

    fun getSearchApi(): SearchApi {
        return searchApi
    }

    fun getApiService(): TopSearchApi {
        return apiService
    }

}
