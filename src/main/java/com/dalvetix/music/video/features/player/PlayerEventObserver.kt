package com.dalvetix.music.video.features.player

import androidx.lifecycle.Observer
import app.core.Resource
import com.dalvetix.data.content.model.Item

/**
 * Passes the loaded recommended collection on to the view model's item mediator.
 */
class PlayerEventObserver(private val viewModel: PlayerViewModel) : Observer<Resource<Item>> {
    override fun onChanged(resource: Resource<Item>?) {
        viewModel.itemMediator.value = resource?.data
    }
}
