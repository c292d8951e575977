/*
 * Publishes each emission of the local re-read set up by reuseExistingData. Present data first
 * gets download and on-device state. The resource is set even when its data is null.
 * parentResource is only logged.
 */
package com.dalvetix.music.video.domain

import androidx.lifecycle.Observer
import app.core.Resource
import com.dalvetix.data.content.model.Item
import app.log.Logger

internal class ChildItemObserver constructor(private val useCase: CachedLoadItemUseCase, private val parentResource: Resource<Item>) : Observer<Resource<Item>> {
    override fun onChanged(t: Resource<Item>) {
        onChildItemLoaded(t)
    }

    private fun onChildItemLoaded(resource: Resource<Item>) {
        Logger.debug("Child Item = " + parentResource + " ")
        if (resource.data != null) {
            useCase.insertItemAndChildren(resource.data)
        }
        useCase.mutableResult.setValue(resource)
    }
}
