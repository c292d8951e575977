/*
 * Retrofit endpoint that fetches a page layout by page id as observable LiveData; the extra query
 * map is sent already encoded, so callers must escape its keys and values themselves.
 */
package com.dalvetix.music.video.api

import androidx.lifecycle.LiveData
import app.data.resource.ApiResponse
import com.dalvetix.music.video.features.home.data.LayoutWrapperModel
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface LayoutEngineApi {

    @GET("layout/engine/v0")
    fun getLayout(
        @Query("pageid") pageId: String,
        @QueryMap(encoded = true) queryParams: Map<String, String>,
        @Header("allowEtag") allowEtag: Boolean
    ): LiveData<ApiResponse<LayoutWrapperModel>>
}
