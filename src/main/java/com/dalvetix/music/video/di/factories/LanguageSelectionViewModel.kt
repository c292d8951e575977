/*
 * Posts a language selection request to the onboarding API and publishes the outcome through the
 * inherited mutableResult. execute hands the request to loadLanguages, which publishes a loading
 * state first and then adds the API's response stream as a source. LanguageSelectionObserver turns
 * each response into success with its body, or into an error wrapping its message. The service is
 * obtained once, in init, with a Gson built by buildGson.
 */
package com.dalvetix.music.video.di.factories

import androidx.lifecycle.Observer

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.dalvetix.data.content.utils.ItemSerializer
import com.dalvetix.music.video.api.OnboardingApi
import com.dalvetix.music.video.events.ObservableUseCase
import com.dalvetix.music.video.features.onboarding.models.LanguageSelectionResponse
import com.dalvetix.music.video.features.onboarding.models.OnBoardingRequest

import app.core.Resource
import app.data.resource.ApiResponse
import app.network.client.WynkNetworkClient

class LanguageSelectionViewModel : ObservableUseCase<OnBoardingRequest, LanguageSelectionResponse>() {



    private val userApi: OnboardingApi

    init {
        userApi = WynkNetworkClient.instance.getService("user_api", OnboardingApi::class.java, buildGson())
    }

    override fun execute(parameters: OnBoardingRequest) = loadLanguages(parameters)

    fun loadLanguages(parameters: OnBoardingRequest) {
        mutableResult.setValue(Resource.loading())
        mutableResult.addSource(userApi.postLanguageSelection(parameters), LanguageSelectionObserver())
    }


    private fun buildGson(): Gson {
        // ItemTypeToken supplies the exact type of Item, so ItemSerializer is registered for Item
        // itself and not for a raw or generic form.
        val structureType = ItemTypeToken().type
        val gsonBuilder = GsonBuilder()
        gsonBuilder.registerTypeAdapter(structureType, ItemSerializer())
        return gsonBuilder.create()
    }

    private inner class LanguageSelectionObserver : Observer<ApiResponse<LanguageSelectionResponse>> {


        override fun onChanged(it: ApiResponse<LanguageSelectionResponse>) {
            handleResult(it)
        }

        private fun handleResult(it: ApiResponse<LanguageSelectionResponse>) {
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
