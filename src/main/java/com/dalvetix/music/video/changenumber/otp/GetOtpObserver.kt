/*
 * Converts the raw OTP-request API response into a Resource on GetOtpUseCase's result. A
 * successful response's body becomes success; any other response becomes an error wrapping the
 * response's error message.
 */
package com.dalvetix.music.video.changenumber.otp

import androidx.lifecycle.Observer
import app.core.Resource
import app.data.resource.ApiResponse
import okhttp3.ResponseBody

internal class GetOtpObserver(private val useCase: GetOtpUseCase) : Observer<ApiResponse<ResponseBody>> {
    override fun onChanged(t: ApiResponse<ResponseBody>?) {
        handleResponse(t!!)
    }

    private fun handleResponse(data: ApiResponse<ResponseBody>?) {
        data?.let {
            if (it.isSuccessful) {
                useCase.mutableResult.value = Resource.success(it.body)
            } else {
                val e = Error(it.errorMessage)
                useCase.mutableResult.value = Resource.error(e)
            }
        }
    }

}
