package com.dalvetix.music.video.changenumber.otp

import androidx.lifecycle.Observer
import app.core.Resource
import app.data.resource.ApiResponse
import e.P

/**
 * Maps the verify response onto the use case's result: success carries the body, failure an Error
 * built from the server message.
 */
internal class VerifyOtpObserver(private val verifyOtpUseCase: VerifyOtpUseCase) : Observer<ApiResponse<P>> {


    override fun onChanged(t: ApiResponse<P>?) {
        handleResponse(t!!)
    }


    private fun handleResponse(data: ApiResponse<P>?) {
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
