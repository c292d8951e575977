/*
 * Waits for a load-item result and, once an item arrives, plays it through a delayed
 * PlayResolvedItemLambda on the activity's main thread scheduler. The play is scheduled before
 * activity.itemObserver is detached from loadItemUseCase.result.
 */
package com.dalvetix.music.video.features.home.ui

import androidx.lifecycle.Observer
import app.core.Resource
import app.data.resource.Status
import com.dalvetix.data.content.model.Item
import timber.log.Timber

internal class ResourceItemObserver<T>(private val activity: HomeActivity, val autoPlay: Boolean) : Observer<Resource<Item>> {
    override fun onChanged(resource: Resource<Item>) {
        handleResource(resource)
    }

    fun handleResource(resource: Resource<Item>) {
        when (resource.status) {
            Status.SUCCESS -> {
                resource.data?.let {
                    // The delay is 500 ms, and the lambda reads autoPlay from this observer when
                    // it runs.
                    activity.mainThreadScheduler.runDelayed(500L, PlayResolvedItemLambda(this, resource))
                    // The item observer is removed on success with data and on error. It
                    // stays while loading and when success has no data.
                    activity.loadItemUseCase.result.removeObserver(activity.itemObserver)
                }
            }
            // An error only detaches the observer; no play is scheduled and nothing is shown.
            Status.ERROR -> {
                activity.loadItemUseCase.result.removeObserver(activity.itemObserver)
            }
            Status.LOADING -> {
                // Loading is only logged and the observer stays attached.
                Timber.d(" data loading")
            }
            else -> {
            }
        }
    }
}
