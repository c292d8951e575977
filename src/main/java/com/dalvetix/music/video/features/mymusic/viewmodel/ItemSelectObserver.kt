package com.dalvetix.music.video.features.mymusic.viewmodel

import androidx.lifecycle.Observer
import app.core.Resource
import com.dalvetix.data.content.model.Item

class ItemSelectObserver constructor(private val vm: DetailViewModel) : Observer<Resource<Item>> {
    /**
     * Unlike the other item observers, results go to setDownloadToastData.
     */
    override fun onChanged(it: Resource<Item>) {
        vm.setDownloadToastData(it)
    }
}
