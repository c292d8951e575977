/*
 * Converts the API response for the OTP verification call into a Resource on VerifyOtpUseCase's
 * result. Success carries the body; failure carries an Error built from the response's error
 * message.
 */
package com.dalvetix.music.video.changenumber.otp

import androidx.lifecycle.Observer
import app.core.Resource
import app.data.resource.ApiResponse
import okhttp3.ResponseBody

internal class VerifyOtpObserver(private val verifyOtpUseCase: VerifyOtpUseCase) : Observer<ApiResponse<ResponseBody>> {


    override fun onChanged(t: ApiResponse<ResponseBody>?) {
        handleResponse(t!!)
    }


    private fun handleResponse(data: ApiResponse<ResponseBody>?) {
        data?.let {
            if (it.isSuccessful) {
                verifyOtpUseCase.mutableResult.value = Resource.success(it.body)
            } else {
                val e = Error(it.errorMessage)
                verifyOtpUseCase.mutableResult.value = Resource.error(e)
            }
        }
    }

}
