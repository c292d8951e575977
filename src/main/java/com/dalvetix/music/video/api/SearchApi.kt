package com.dalvetix.music.video.api

import androidx.lifecycle.LiveData
import app.data.resource.ApiResponse
import com.dalvetix.data.content.model.Item
import com.dalvetix.music.video.features.search.model.AutoSuggestResult
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Search host: grouped search results and auto-suggest. searchItems takes its values in the
 * order SearchViewModel.search passes them through SearchRepository (whose names differ).
 */
interface SearchApi {
    @GET("music/v4/search")
    fun searchItems(
        @Query("query") query: String,
        @Query("astype") astype: String?,
        @Query("asconf") asconf: String?,
        @Query("asname") asname: String?,
        @Query("asid") asid: String?,
        @Query("display") display: Boolean?,
        @Query("includeSynonyms") includeSynonyms: Boolean?,
        @Query("songlang") songlang: String?,
        @Query("lang") lang: String?
    ): LiveData<ApiResponse<Item>>

    @GET("music/v4/autosuggest")
    fun getAutoSuggest(@Query("query") query: String): LiveData<ApiResponse<AutoSuggestResult>>
}
