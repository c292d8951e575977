/*
 * Loads a recommended playlist for a seed item and republishes successful results through the use
 * case's mutableResult. Each execute call detaches the previous source before attaching a new one,
 * so only the latest request can emit. Loading and error states are not forwarded.
 */
package com.dalvetix.music.video.player

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import app.core.Resource
import app.data.resource.Status
import app.download.WynkData
import app.content.repository.DataSource
import com.dalvetix.data.content.model.Item
import com.dalvetix.music.video.events.ObservableUseCase

class PlayViewModel(private val wynkData: WynkData): ObservableUseCase<LoadRecoUsecaseParameter, Item>() {

    private var currentSource: LiveData<Resource<Item>>? = null
    override fun execute(parameters: LoadRecoUsecaseParameter) {
        currentSource?.run {
            mutableResult.removeSource(this)
        }

        // Requests 50 items from offset 0 using the default data source.
        currentSource = wynkData.getRecommendedPlaylist(parameters.id, parameters.type, 50, 0, DataSource.DEFAULT)

        mutableResult.addSource(currentSource!!, PlayerResultObserver(this))

    }

    private class PlayerResultObserver(private val viewModel: PlayViewModel) : Observer<Resource<Item>> {
        override fun onChanged(resource: Resource<Item>) {
            handleResult(resource)
        }

        @SuppressWarnings("WeakerAccess")
        fun handleResult(resource: Resource<Item>) {
            when (resource.status) {
                Status.SUCCESS -> viewModel.mutableResult.setValue(Resource.success(resource.data))
            }
        }
    }

}
