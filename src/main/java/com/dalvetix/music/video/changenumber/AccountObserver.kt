/*
 * Handles account-update results for the OTP screen's view model and tags each update with request
 * code 203. Loading and error states go straight to its shared resultLiveData. Success starts a
 * config request, and the view model's config observer handles that result.
 */
package com.dalvetix.music.video.changenumber

import androidx.lifecycle.Observer
import app.core.Resource
import app.data.resource.Status
import com.dalvetix.core.model.UserAccount
import com.dalvetix.music.video.screen.Screen
import com.dalvetix.music.video.util.MoEngageManager

internal class AccountObserver<T>(val viewModel: EnterOTPViewModel) : Observer<Resource<UserAccount>> {

    override fun onChanged(t: Resource<UserAccount>?) {
        handleAccount(t!!)
    }

    private fun handleAccount(resource: Resource<UserAccount>) {
        viewModel.setRequestCode(203)
        when (resource.status) {
            Status.LOADING -> {
                viewModel.resultLiveData.value = Resource.loading(null)
            }
            Status.SUCCESS -> {
                viewModel.wynkData.onAccountUpdated()
                // The config LiveData is stored on the view model before it becomes a source, so
                // ConfigObserver's states arrive through the same resultLiveData.
                viewModel.configCallLiveData = viewModel.wynkCore.configApiCall()
                viewModel.resultLiveData.addSource(viewModel.configCallLiveData,
                        viewModel.configObserver)
            }
            Status.ERROR -> {
                viewModel.resultLiveData.value = Resource.error(resource.error, null)
                // The failure is recorded against the enter-OTP screen, using the error message,
                // which may be null.
                MoEngageManager.instance.trackRegistrationFailed(Screen.ENTER_OTP.value, resource.error?.message)
            }
        }
    }
}
