package com.dalvetix.music.video.features.mymusic.viewmodel

import androidx.lifecycle.Observer
import app.core.Resource
import com.dalvetix.data.content.model.Item

class ItemUpdateObserver(private val vm: DetailViewModel) :
        Observer<Resource<Item>> {
    /**
     * Same forwarding as the load observer: each emission reaches setData as is.
     */
    override fun onChanged(it: Resource<Item>) {
        vm.setData(it)
    }
}
