package com.dalvetix.music.video.changenumber.otp

import app.core.Resource
import app.data.remote.api.AccountApi
import app.shared.core.network.client.NetworkClient
import app.network.model.GetOtpRequest
import com.dalvetix.music.video.events.ObservableUseCase
import e.P

class VerifyOtpUseCase : ObservableUseCase<GetOtpRequest, P>() {
    private val api = NetworkClient.getInstance().getService("api", AccountApi::class.java)

    /**
     * Same order as GetOtpUseCase: loading first, then the requestOtpCall response mapped by
     * VerifyOtpObserver.
     */
    override fun execute(parameters: GetOtpRequest) {
        mutableResult.value = Resource.loading()
        mutableResult.addSource(api.requestOtpCall(parameters), VerifyOtpObserver(this))
    }

}
