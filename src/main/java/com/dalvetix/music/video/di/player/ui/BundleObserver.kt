/*
 * Relays deep-link parse results into SplashViewModel's shared result LiveData. On error it first
 * sets the in-memory step to 103, so resumeStep retries only the deep-link parse.
 */
package com.dalvetix.music.video.di.player.ui

import android.os.Bundle
import androidx.lifecycle.Observer
import app.core.Resource
import app.data.resource.Status

internal class BundleObserver(private val viewModel: SplashViewModel) : Observer<Resource<Bundle>> {
    override fun onChanged(it: Resource<Bundle>) {
        when (it.status) {
            Status.SUCCESS -> {
                viewModel.observeAccount().value = Resource.success(it.data)
            }
            Status.ERROR -> {
                viewModel.setStep(103)
                viewModel.observeAccount().value = Resource.error(null, null)
            }
            Status.LOADING -> {
                viewModel.observeAccount().value = Resource.loading(null)
            }
        }
    }
}
