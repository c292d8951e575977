/*
 * Retrofit endpoint that fetches trending searches for the given content languages, which are
 * passed as one query value, and returns them as LiveData.
 */
package com.dalvetix.music.video.api

import androidx.lifecycle.LiveData
import app.data.resource.ApiResponse
import com.dalvetix.music.video.features.search.model.TopSearch
import retrofit2.http.GET
import retrofit2.http.Query

interface TopSearchApi {
    @GET("music/v3/trendingsearch")
    fun getTopSearch(@Query("contentLangs") language : String): LiveData<ApiResponse<TopSearch>>
}
