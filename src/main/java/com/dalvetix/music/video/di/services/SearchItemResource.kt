/*
 * Wraps one search request as a CacheBoundResource. Every filter is passed unchanged and in a
 * fixed order to SearchApi.searchItems, so that argument order must match the API signature.
 * SearchRepository.searchItems builds a new instance on every call.
 */
package com.dalvetix.music.video.di.services

import app.data.resource.CacheBoundResource
import com.dalvetix.core.util.AppSchedulers
import com.dalvetix.data.content.model.Item

class SearchItemResource(
    private val repository: SearchRepository,
    private val query: String,
    private val album: String?,
    private val artist: String?,
    private val language: String?,
    private val genre: String?,
    private val isNew: Boolean?,
    private val isPopular: Boolean?,
    private val sortBy: String?,
    private val filter: String?,
    appSchedulers: AppSchedulers
) : CacheBoundResource<Item>(appSchedulers) {
    override fun createCall() = repository.getSearchApi().searchItems(
        query, album, artist, language, genre, isNew, isPopular, sortBy, filter
    )
}
