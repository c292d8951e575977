/*
 * Handles each emission of the main item source attached by execute. An item with a non-empty
 * child list goes to reuseExistingData first, and a true result leaves publishing to the child
 * observer. Otherwise the item gets its state and the resource is published, including when its
 * data is null.
 */
package com.dalvetix.music.video.domain

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import app.core.Resource
import com.dalvetix.core.util.JsonUtils
import com.dalvetix.data.content.model.Item
import app.log.Logger

internal class ItemLoadObserver constructor(private val useCase: CachedLoadItemUseCase, private val parameters: LoadItemUseCaseParameter, private val liveData: LiveData<Resource<Item>>) : Observer<Resource<Item>> {
    override fun onChanged(t: Resource<Item>) {
        onItemLoaded(t)
    }

    private fun onItemLoaded(resource: Resource<Item>) {
        Logger.debug("Item = " + resource + " ")
        if (JsonUtils.isNotEmpty(resource.data?.getItems())) {
            if (useCase.reuseExistingData(parameters, liveData, resource)) {
                return
            }
        }
        useCase.insertItemAndChildren(resource.data)
        useCase.mutableResult.setValue(resource)
    }
}
