/*
 * Supplies CacheBoundResource with the auto-suggest call for one query.
 * SearchRepository.searchAutoSuggest creates a new instance on every call and returns its result.
 */
package com.dalvetix.music.video.di.services

import androidx.lifecycle.LiveData
import app.data.resource.ApiResponse
import app.data.resource.CacheBoundResource
import com.dalvetix.core.util.AppSchedulers
import com.dalvetix.music.video.features.search.model.AutoSuggestResult

class AutoSuggestResource(
    private val repository: SearchRepository,
    private val query: String,
    appSchedulers: AppSchedulers
) : CacheBoundResource<AutoSuggestResult>(appSchedulers) {

    /**
     * The call goes through the repository's search service.
     */
    override fun createCall(): LiveData<ApiResponse<AutoSuggestResult>> {
        return repository.getSearchApi().getAutoSuggest(query)
    }

}
