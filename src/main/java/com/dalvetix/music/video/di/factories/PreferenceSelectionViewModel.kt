/*
 * Sends a user preference update to the onboarding API and publishes the result through the
 * inherited mutableResult. execute delegates to updatePreferences, which sets a loading state
 * before attaching the API's response stream as a source, so observers see loading before any
 * result. PreferenceSelectionObserver then maps each response to success with its body, or to an
 * error wrapping its message. Unlike the language request, the service is requested without a
 * custom Gson.
 */
package com.dalvetix.music.video.di.factories

import androidx.lifecycle.Observer

import com.dalvetix.music.video.api.OnboardingApi
import com.dalvetix.music.video.events.ObservableUseCase
import com.dalvetix.music.video.features.onboarding.models.PreferenceSelectionResponse
import com.dalvetix.music.video.features.onboarding.models.UpdateUserPreferenceRequest

import app.core.Resource
import app.data.resource.ApiResponse
import app.network.client.WynkNetworkClient

class PreferenceSelectionViewModel : ObservableUseCase<UpdateUserPreferenceRequest, PreferenceSelectionResponse>() {



    private val userApi: OnboardingApi

    init {
        userApi = WynkNetworkClient.instance.getService("user_api", OnboardingApi::class.java)
    }

    override fun execute(parameters: UpdateUserPreferenceRequest) = updatePreferences(parameters)

    fun updatePreferences(parameters: UpdateUserPreferenceRequest) {
        mutableResult.setValue(Resource.loading())
        mutableResult.addSource(userApi.postPreferenceSelection(parameters), PreferenceSelectionObserver())
    }

    private inner class PreferenceSelectionObserver : Observer<ApiResponse<PreferenceSelectionResponse>> {


        override fun onChanged(it: ApiResponse<PreferenceSelectionResponse>) {
            handleResult(it)
        }

        private fun handleResult(it: ApiResponse<PreferenceSelectionResponse>) {
            it.run {
                if (isSuccessful) {
                    mutableResult.value = Resource.success(body)
                } else {
                    mutableResult.value = Resource.error(Error(errorMessage))
                }
            }
        }
    }
}
