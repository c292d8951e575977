/*
 * Copies each OTP-request state into the change-number view model's own LiveData and moves the
 * user to the OTP screen once the request succeeds.
 */
package com.dalvetix.music.video.changenumber

import androidx.lifecycle.Observer
import app.core.Resource
import app.data.resource.Status
import okhttp3.ResponseBody as P

internal class ChangeNumberStateObserver(private val viewModel: ChangeNumberViewModel) : Observer<Resource<P>> {
    override fun onChanged(t: Resource<P>?) {
        handleState(t!!)
    }

    private fun handleState(resource: Resource<P>) {
        when (resource.status) {
            Status.LOADING -> {
                viewModel.observeAccount().value = Resource.loading()
            }
            Status.SUCCESS -> {
                viewModel.observeAccount().value = Resource.success(resource.data)
                // This runs after success is published, so observers see success before navigation
                // happens. The router and the mobile number must already be set.
                viewModel.openOtpScreen()
            }
            Status.ERROR -> {
                viewModel.observeAccount().value = Resource.error()
            }
        }
    }
}
