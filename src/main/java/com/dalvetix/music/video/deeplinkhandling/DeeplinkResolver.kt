/*
 * Starts a parse for one URI and immediately returns a new LiveData, which the parser fills later
 * through a DeeplinkLiveDataCallback that wraps it.
 */
package com.dalvetix.music.video.deeplinkhandling

import android.app.Application
import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.core.Resource

class DeeplinkResolver(private val parser: DeepLinkParser) {

    fun parseDeeplink(uri: Uri, application: Application): LiveData<Resource<Bundle>> {
        // A separate LiveData per call keeps results for different links apart.
        val resultLiveData = MutableLiveData<Resource<Bundle>>()
        parser.parse(uri, DeeplinkLiveDataCallback(resultLiveData), application)
        return resultLiveData
    }


}
