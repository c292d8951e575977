/*
 * Turns parser outcomes into LiveData updates: a parsed response and a fallback are both posted as
 * a success Resource holding the response's bundle, so this callback never emits an error state.
 */
package com.dalvetix.music.video.deeplinkhandling

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import app.core.Resource
import com.dalvetix.music.video.deeplink.model.DeeplinkParseResponse
import com.dalvetix.music.video.screen.Screen

class DeeplinkLiveDataCallback (private val resultLiveData: MutableLiveData<Resource<Bundle>>) : DeepLinkParser.ParseCallback {

    override fun onParsed(deeplinkParseResponse: DeeplinkParseResponse) {
        // Assigning value is a main-thread-only LiveData operation, so the parser must invoke this
        // callback on the main thread.
        resultLiveData.value = Resource.success(deeplinkParseResponse.getDeeplinkBundle())
    }

    // Nothing could be resolved, so open the home screen
    override fun onFallback() {
        val fallBackResponse = DeeplinkParseResponse(null, Screen.HOME, Bundle())
        resultLiveData.setValue(Resource.success(fallBackResponse.getDeeplinkBundle()))
    }

}
