/*
 * Loads a page layout through the repository and republishes its resources unchanged. Each execute
 * call detaches the previously attached stream, emits loading at once, converts the JSON layout
 * params to string lists, and attaches the new fetch.
 */
package com.dalvetix.music.video.di.home.factory

import androidx.lifecycle.LiveData
import app.core.Resource
import com.google.gson.JsonArray
import com.google.gson.JsonPrimitive
import com.dalvetix.music.video.events.ObservableUseCase
import com.dalvetix.music.video.features.home.data.LayoutRepositoryImpl
import com.dalvetix.music.video.features.home.data.LayoutWrapperModel

class LayoutUseCase(private val layoutRepositoryImpl: LayoutRepositoryImpl) :
    ObservableUseCase<LayoutUseCaseParameter, LayoutWrapperModel>() {

    private var liveData: LiveData<Resource<LayoutWrapperModel>>? = null

    /**
     * A primitive value gives a one-element list, and an array gives one string per element. Any
     * other value gives an empty list. A null layoutParam gives an empty map, for example
     * {"id":"x","tags":["a","b"]} gives id=[x], tags=[a,b].
     */
    private fun parseLayoutParam(parameters: LayoutUseCaseParameter): MutableMap<String, List<String>> {
        val layoutParams = mutableMapOf<String, List<String>>()
        parameters.layoutParam?.keySet()?.forEach { key ->
            val values = mutableListOf<String>()
            val valueJson = parameters.layoutParam[key]
            if (valueJson is JsonPrimitive) {
                values.add(valueJson.asString)
            } else if (valueJson is JsonArray) {
                valueJson.forEach {
                    values.add(it.asString)
                }
            }
            layoutParams[key] = values
        }
        return layoutParams
    }

    override fun execute(parameters: LayoutUseCaseParameter) {
        // This step keeps only the newest fetch feeding the result.
        liveData?.let { mutableResult.removeSource(it) }
        mutableResult.value = Resource.loading(null)
        liveData = layoutRepositoryImpl.fetchLayouts(parameters.pageId, parseLayoutParam(parameters), parameters.forceLoadFromNetwork)
        mutableResult.addSource(liveData!!) { resource ->
            mutableResult.value = resource
        }
    }
}
