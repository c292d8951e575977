/*
 * First link of the splash chain. A created account persists splash step 302 and starts the config
 * load. A failure sets retry step 101, posts an error to the shared result LiveData, and reports
 * the failure with the splash screen name and the error message, which may be null.
 */
package com.dalvetix.music.video.di.player.ui

import androidx.lifecycle.Observer
import app.core.Resource
import app.data.resource.Status
import com.dalvetix.core.model.UserAccount
import com.dalvetix.music.video.screen.Screen
import com.dalvetix.music.video.util.MoEngageManager

internal class UserAccountObserver(private val viewModel: SplashViewModel) : Observer<Resource<UserAccount>> {

    override fun onChanged(it: Resource<UserAccount>) {
        when (it.status) {
            Status.LOADING -> {
                viewModel.observeAccount().value = Resource.loading(null)
            }
            Status.SUCCESS -> {
                viewModel.appPrefManager.setSplashStep(302)
                viewModel.loadConfigFor()
            }
            Status.ERROR -> {
                viewModel.let { viewModel ->
                    viewModel.setStep(101)
                    viewModel.observeAccount().value = Resource.error(null, null)
                    MoEngageManager.trackRegistrationFailed(Screen.SPLASH.value, it.error?.message)
                }
            }
        }
    }
}
