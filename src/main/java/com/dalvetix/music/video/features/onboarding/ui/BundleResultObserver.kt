/*
 * Observes a bundle resource and, on success only, passes its bundle to the fragment's closed
 * listener; error and loading states are ignored.
 */
package com.dalvetix.music.video.features.onboarding.ui

import android.os.Bundle
import androidx.lifecycle.Observer
import app.core.Resource
import app.data.resource.Status

internal class BundleResultObserver(private val fragment: LanguageSelectionFragment) : Observer<Resource<Bundle>> {

    override fun onChanged(resource: Resource<Bundle>) {
        resource.handleResult()
    }

    private fun Resource<Bundle>.handleResult() {
        when (status) {
            Status.SUCCESS -> {
                // Missing or non-Bundle data falls back to an empty Bundle, so the listener always
                // receives a non-null argument.
                val result = if (data is Bundle) data as Bundle else Bundle()
                fragment.fragmentClosedListener?.restoreState(result)
            }
            Status.ERROR, Status.LOADING -> {
                //do nothing
            }
        }
    }
}
