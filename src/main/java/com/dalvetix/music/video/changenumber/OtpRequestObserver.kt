/*
 * Forwards each OTP-request state unchanged into the OTP view model's shared resultLiveData. It
 * first sets request code 204, which tells this result apart from the verify, account and config
 * results (205, 203, 206).
 */
package com.dalvetix.music.video.changenumber

import androidx.lifecycle.Observer
import app.core.Resource
import app.data.resource.Status
import okhttp3.ResponseBody as P

internal class OtpRequestObserver(private val viewModel: EnterOTPViewModel) : Observer<Resource<P>> {
    override fun onChanged(t: Resource<P>?) {
        handleState(t!!)
    }

    private fun handleState(resource: Resource<P>) {
        viewModel.setRequestCode(204)
        when (resource.status) {
            Status.LOADING -> {
                viewModel.resultLiveData.value = Resource.loading(null)
            }
            Status.SUCCESS -> {
                viewModel.resultLiveData.value = Resource.success(resource.data)
            }
            Status.ERROR -> {
                viewModel.resultLiveData.value = Resource.error(resource.error, null)
            }
        }
    }
}
