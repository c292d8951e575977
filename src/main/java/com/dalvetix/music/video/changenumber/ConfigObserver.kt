/*
 * Handles the config call that AccountObserver starts and tags each state with request code 206.
 * On success it resumes the player and then branches. A registered user goes to same-device or
 * new-device login handling, depending on whether the current device id equals the stored one;
 * each branch passes a callback that calls clearSessionAndExit. Otherwise it completes
 * registration, closes the activity, posts an account-change event and publishes success. Errors
 * are logged and forwarded.
 */
package com.dalvetix.music.video.changenumber

import androidx.lifecycle.Observer
import app.core.Resource
import app.eventbus.EventBusHelper
import app.data.resource.Status
import com.dalvetix.core.model.Config
import com.dalvetix.music.video.events.UserAccountChangedEvent
import com.dalvetix.music.video.player.PlayerConnection
import timber.log.Timber as b

internal class ConfigObserver<T>(val viewModel: EnterOTPViewModel) : Observer<Resource<Config?>> {

    override fun onChanged(t: Resource<Config?>?) {
        handleConfig(t!!)
    }

    private fun handleConfig(resource: Resource<Config?>) {
        viewModel.setRequestCode(206)
        when (resource.status) {
            // Loading is not forwarded to resultLiveData.
            Status.LOADING -> {
            }
            Status.SUCCESS -> {
                PlayerConnection.instance.resume()
                if (viewModel.isRegistered) {
                    if(viewModel.deviceId == viewModel.corePrefManager.getStoredDeviceId()) {
                        viewModel.wynkData.onSameDeviceLogin(RetryConfigLambda(this))
                    } else {
                        viewModel.wynkData.onNewDeviceLogin(RefreshConfigLambda(this))
                    }
                } else {
                    viewModel.wynkData.onConfigUpdated()
                    viewModel.wynkData.onRegistrationCompleted()
                    viewModel.changeNumberRouter.closeActivity()
                    EventBusHelper.instance.post(UserAccountChangedEvent(Unit))
                    viewModel.resultLiveData.value = Resource.success(resource.data)
                }
            }
            Status.ERROR -> {
                b.e(Exception("Config call failed when creating/changing account"))
                viewModel.resultLiveData.value = Resource.error(resource.error, null)
            }
        }
    }
}
