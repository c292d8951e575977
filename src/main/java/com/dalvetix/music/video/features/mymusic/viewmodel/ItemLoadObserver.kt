package com.dalvetix.music.video.features.mymusic.viewmodel

import androidx.lifecycle.Observer
import app.core.Resource
import com.dalvetix.data.content.model.Item

class ItemLoadObserver constructor(private val vm: DetailViewModel) :
        Observer<Resource<Item>> {
    /**
     * Every emission, whatever its status, goes unchanged to setData with the view
     * model.
     */
    override fun onChanged(it: Resource<Item>) {
        vm.setData(it)
    }
}
