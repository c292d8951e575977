/*
 * Bridges the preference-update response stream into PreferenceSelectionViewModel. It is attached
 * as a source of the view model's preference result, so it runs only while that result has an
 * active observer. Loading and error states are relayed as they are. A success does all its
 * follow-up work, then signals completion last.
 */
package com.dalvetix.music.video.di.injectors

import androidx.lifecycle.Observer
import app.core.Resource
import app.data.resource.Status
import com.dalvetix.music.video.features.onboarding.models.PreferenceSelectionResponse
import com.dalvetix.music.video.util.MoEngageManager
import com.dalvetix.music.video.util.joinWithCommaSpace

internal class PreferenceSelectionObserver(private val viewModel: PreferenceSelectionViewModel) :
    Observer<Resource<PreferenceSelectionResponse>> {
    override fun onChanged(resource: Resource<PreferenceSelectionResponse>) {
        when (resource.status) {
            // The mediator is typed with a nullable payload, so each state is rebuilt as a new
            // Resource rather than passing the source value through.
            Status.LOADING -> viewModel.getPreferenceResult().setValue(Resource.loading())
            Status.SUCCESS -> {
                viewModel.getPreferenceResult().setValue(Resource.success(resource.data))
                viewModel.handlePreferenceResponse(resource.data?.layoutParams)
                viewModel.sendPreferenceSelectedEvent()
                // selectedPreferenceIds still holds the ids from the submission that produced this
                // response, because they are cleared only on the next submitSelectedPreferences.
                MoEngageManager.setSelectedPreference(
                    viewModel.app,
                    viewModel.selectedPreferenceIds.joinWithCommaSpace
                )
                // Completion is marked before completionResult is set, so a synchronous observer
                // of observeAccount already sees the stored result code.
                viewModel.markOnboardingCompleted()
                viewModel.observeAccount().setValue(Resource.success(Unit))
            }
            Status.ERROR -> {
                viewModel.getPreferenceResult().setValue(Resource.error<PreferenceSelectionResponse?>())
            }
        }
    }
}
