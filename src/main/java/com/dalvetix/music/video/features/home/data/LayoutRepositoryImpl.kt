/*
 * Builds the layout API client and hands each layout request to a new LayoutResource. The resource
 * reads the preference manager, rate limiter, core and schedulers through this repository's public
 * properties.
 */
package com.dalvetix.music.video.features.home.data

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.core.WynkCore
import app.core.Resource
import app.network.client.WynkNetworkClient
import com.google.gson.GsonBuilder
import com.dalvetix.core.util.AppSchedulers
import com.dalvetix.data.content.utils.RateLimiter
import com.dalvetix.music.video.api.LayoutEngineApi
import com.dalvetix.music.video.helper.AppPrefManager
import java.util.concurrent.TimeUnit

class LayoutRepositoryImpl constructor(
    appPrefManager: AppPrefManager,
    val wynkCore: WynkCore,
    val appSchedulers: AppSchedulers
) : LayoutDataSource {

    /**
     * One limiter is shared by every request from this repository, built with 15 minutes.
     * LayoutResource keys it by page id and query values.
     */
    val rateLimiter = RateLimiter(15, TimeUnit.MINUTES, "layout_rate_limiter")

    val appPrefManager = appPrefManager

    val layoutApi: LayoutEngineApi

    init {
        val gsonBuilder = GsonBuilder()
        // Registers LayoutTypeAdapter so that Gson converts layout type strings to and from
        // LayoutType when the "layout" service parses responses.
        gsonBuilder.registerTypeAdapter(LayoutType::class.java, LayoutTypeAdapter())
        val gson = gsonBuilder.create()
        layoutApi = WynkNetworkClient.getInstance()
            .getService("layout", LayoutEngineApi::class.java, gson)
    }

    fun fetchLayouts(
        pageId: String,
        queryMap: Map<String, @JvmSuppressWildcards List<String>>,
        useCache: Boolean
    ): LiveData<Resource<LayoutWrapperModel>> {
        val _result = MutableLiveData<LayoutWrapperModel>()
        // Each call builds a fresh LiveData and LayoutResource, so separate calls share no stream.
        // Only the resource's result is returned.
        return LayoutResource(this, pageId, _result, queryMap, useCache, appSchedulers).result
    }
}
