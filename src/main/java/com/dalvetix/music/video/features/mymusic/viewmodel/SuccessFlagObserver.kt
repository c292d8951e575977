/*
 * Clears the view model's loading flag once a boolean result arrives with SUCCESS status and
 * ignores every other status.
 */
package com.dalvetix.music.video.features.mymusic.viewmodel

import androidx.lifecycle.Observer
import app.core.Resource
import app.data.resource.Status

class SuccessFlagObserver(private val vm: DetailViewModel) : Observer<Resource<Boolean>> {
    override fun onChanged(it: Resource<Boolean>) {
        if (it.status == Status.SUCCESS) vm.isLoadingLiveData.postValue(false)
    }
}
