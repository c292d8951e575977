/*
 * Gives CacheBoundResource the trending-songs request from the repository's content service, typed
 * as a single Item.
 */
package com.dalvetix.music.video.di.services

import app.data.resource.CacheBoundResource
import com.dalvetix.core.util.AppSchedulers
import com.dalvetix.data.content.model.Item

class ContentItemResource(
    private val repository: SearchRepository,
    appSchedulers: AppSchedulers
) : CacheBoundResource<Item>(appSchedulers) {
    override fun createCall() = repository.getContentApi().getTrendingSongs()
}
