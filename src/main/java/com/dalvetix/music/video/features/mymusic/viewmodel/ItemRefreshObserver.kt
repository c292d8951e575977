package com.dalvetix.music.video.features.mymusic.viewmodel

import androidx.lifecycle.Observer
import app.core.Resource
import com.dalvetix.data.content.model.Item

class ItemRefreshObserver(private val vm: DetailViewModel) :
        Observer<Resource<Item>> {
    /**
     * Emissions pass through to setData without any filtering on status.
     */
    override fun onChanged(it: Resource<Item>) {
        vm.setData(it)
    }
}
