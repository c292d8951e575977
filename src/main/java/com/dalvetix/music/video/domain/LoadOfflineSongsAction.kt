package com.dalvetix.music.video.domain

import app.core.Resource
import com.dalvetix.data.content.model.Item

/**
 * Runs on the disk executor: it queries items matching the id pattern, tags them, and then
 * publishes the list as a success.
 */
internal class LoadOfflineSongsAction(private val owner: LoadOfflineSongsUseCase, private val idPrefix: String, private val parameters: ContentQueryParameter) : () -> Unit {
    override fun invoke() {
        val list: List<Item> = (owner.wynkData).getItemList(idPrefix, parameters.getQuery())
        owner.insertItems(list)
        owner.getMutableResult().a(Resource.success(list))
    }
}
