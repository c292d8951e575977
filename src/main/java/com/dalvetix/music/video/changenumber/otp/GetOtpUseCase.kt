package com.dalvetix.music.video.changenumber.otp

import app.core.Resource
import app.data.remote.api.AccountApi
import app.shared.core.network.client.NetworkClient
import app.network.model.GetOtpRequest
import com.dalvetix.music.video.events.ObservableUseCase
import e.P

class GetOtpUseCase : ObservableUseCase<GetOtpRequest, P>() {
    private val api = NetworkClient.getInstance().getService("api", AccountApi::class.java)

    /**
     * Loading is published before the request is attached as a source, so observers always see
     * loading first.
     */
    override fun execute(parameters: GetOtpRequest) {
        mutableResult.value = Resource.loading()
        mutableResult.addSource(api.requestOtp(parameters), GetOtpObserver(this))
    }
}
