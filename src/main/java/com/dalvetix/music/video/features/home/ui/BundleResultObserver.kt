/*
 * Forwards a successful Bundle result to the fragment's homeActivityListener and shows the
 * fragment's error view on failure; any other status, such as loading, is ignored.
 */
package com.dalvetix.music.video.features.home.ui

import android.os.Bundle
import androidx.lifecycle.Observer
import app.core.Resource
import app.data.resource.Status

internal class BundleResultObserver<T> internal constructor(private val fragment: HomeTrendingFragment) : Observer<Resource<Bundle>> {

    override fun onChanged(resource: Resource<Bundle>) {
        handleResult(resource)
    }

    fun handleResult(resource: Resource<Bundle>) {
        when (resource.status) {
            Status.SUCCESS -> if (resource.data is Bundle) {
                // If homeActivityListener is null, the result is dropped without any feedback.
                fragment.homeActivityListener?.onBundleResult(resource.data!!)
            }
            Status.ERROR -> {
                fragment.showErrorView()
            }
            else -> {
            }
        }
    }

}
