package com.dalvetix.music.video.domain

import app.core.Resource
import com.dalvetix.data.content.model.Item

/**
 * Runs on the disk executor: it searches the offline songs for the keyword, tags them, and then
 * publishes the list as a success.
 */
internal class LoadOfflineSongsAction(private val owner: LoadOfflineSongsUseCase, private val parameters: SearchItemUseCaseParameter) : () -> Unit {
    override fun invoke() {
        val list: List<Item> = (owner.wynkData).searchItemSync(parameters.keyword, parameters.count)
        owner.insertItems(list)
        owner.mutableResult.postValue(Resource.success(list))
    }
}
