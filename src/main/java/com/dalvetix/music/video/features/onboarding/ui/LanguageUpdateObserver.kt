/*
 * Reflects the state of a language-selection submission on the fragment: loading shows the
 * progress view, while success and error hide it and show a toast.
 */
package com.dalvetix.music.video.features.onboarding.ui

import androidx.lifecycle.Observer
import app.core.Resource
import app.data.resource.Status
import com.dalvetix.music.video.R
import com.dalvetix.music.video.ViewIds
import com.dalvetix.music.video.features.onboarding.models.LanguageSelectionResponse
import com.dalvetix.music.video.util.showShortToast
import com.dalvetix.music.video.view.EmptyStateView

internal class LanguageUpdateObserver(private val fragment: LanguageSelectionFragment) : Observer<Resource<LanguageSelectionResponse>> {

    override fun onChanged(resource: Resource<LanguageSelectionResponse>) {
        resource.handleResource()
    }

    private fun Resource<LanguageSelectionResponse>.handleResource() {
        when (status) {
            Status.ERROR -> {
                fragment.view?.findViewById<EmptyStateView>(ViewIds.pb_loading)?.hide()
                // The toast text is chosen by showErrorToast according to network connectivity.
                fragment.showErrorToast()
            }
            Status.LOADING -> {
                fragment.view?.findViewById<EmptyStateView>(ViewIds.pb_loading)?.show()
            }
            Status.SUCCESS -> {
                fragment.view?.findViewById<EmptyStateView>(ViewIds.pb_loading)?.hide()
                // Success only confirms with a toast; no navigation happens here.
                fragment.showShortToast(R.string.languages_updated_successfully)
            }
        }
    }
}
