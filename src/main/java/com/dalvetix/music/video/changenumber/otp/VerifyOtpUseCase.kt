/*
 * Sends an OTP verification request through requestOtpCall, reusing the GetOTPRequest type.
 * execute sets loading, then VerifyOtpObserver turns the API response into success or error.
 */
package com.dalvetix.music.video.changenumber.otp

import app.core.Resource
import app.data.remote.api.AccountApi
import app.network.client.WynkNetworkClient
import com.dalvetix.core.network.model.GetOTPRequest
import com.dalvetix.music.video.events.ObservableUseCase
import okhttp3.ResponseBody

class VerifyOtpUseCase : ObservableUseCase<GetOTPRequest, ResponseBody>() {
    private val api = WynkNetworkClient.getInstance().getService("api", AccountApi::class.java)

    override fun execute(parameters: GetOTPRequest) {
        mutableResult.value = Resource.loading()
        mutableResult.addSource(api.requestOtpCall(parameters), VerifyOtpObserver(this))
    }

}
