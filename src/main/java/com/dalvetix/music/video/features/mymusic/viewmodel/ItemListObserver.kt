package com.dalvetix.music.video.features.mymusic.viewmodel

import androidx.lifecycle.Observer
import app.core.Resource
import com.dalvetix.data.content.model.Item

class ItemListObserver constructor(private val vm: DetailViewModel) : Observer<Resource<List<Item>>> {
    /**
     * Lists go to setDataList rather than the single-item path.
     */
    override fun onChanged(it: Resource<List<Item>>) {
        vm.setDataList(it)
    }
}
