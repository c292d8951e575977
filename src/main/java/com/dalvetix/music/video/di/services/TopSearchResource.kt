/*
 * Supplies CacheBoundResource with the top-searches request. query holds the content-languages
 * string passed in by getTopSearches.
 */
package com.dalvetix.music.video.di.services

import app.data.resource.CacheBoundResource
import com.dalvetix.core.util.AppSchedulers
import com.dalvetix.music.video.features.search.model.TopSearch

class TopSearchResource(
    private val repository: SearchRepository,
    private val query: String,
    appSchedulers: AppSchedulers
) :
    CacheBoundResource<TopSearch>(appSchedulers) {

    override fun createCall() = repository.getApiService().getTopSearch(query)
}
