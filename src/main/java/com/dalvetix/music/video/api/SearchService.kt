/*
 * Retrofit call for one page of search results, returned as LiveData wrapping an ApiResponse of
 * Item.
 */
package com.dalvetix.music.video.api

import androidx.lifecycle.LiveData
import app.data.resource.ApiResponse
import com.dalvetix.data.content.model.Item
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Search host: one page of results of one type (filter).
 */
interface SearchService {
    /**
     * offset and count pick the page; Retrofit drops null lang or filter from the query.
     */
    @GET("music/v4/search")
    fun search(
        @Query("query") query: String,
        @Query("display") display: Boolean,
        @Query("asg") asg: Boolean,
        @Query("lang") lang: String?,
        @Query("offset") offset: Int,
        @Query("count") count: Int,
        @Query("filter") filter: String?
    ): LiveData<ApiResponse<Item>>
}
