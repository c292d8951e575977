/*
 * Requests an OTP through the account API and exposes the outcome as Resource states. execute
 * publishes loading, then adds the API LiveData as a source, which GetOtpObserver turns into
 * success or error.
 */
package com.dalvetix.music.video.changenumber.otp

import app.core.Resource
import app.data.remote.api.AccountApi
import app.network.client.WynkNetworkClient
import com.dalvetix.core.network.model.GetOTPRequest
import com.dalvetix.music.video.events.ObservableUseCase
import okhttp3.ResponseBody

class GetOtpUseCase : ObservableUseCase<GetOTPRequest, ResponseBody>() {
    private val api = WynkNetworkClient.getInstance().getService("api", AccountApi::class.java)

    override fun execute(parameters: GetOTPRequest) {
        mutableResult.value = Resource.loading()
        mutableResult.addSource(api.requestOtp(parameters), GetOtpObserver(this))
    }
}
