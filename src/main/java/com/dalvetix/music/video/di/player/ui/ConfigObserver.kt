/*
 * Handles the config request of the splash chain. A config with non-empty langs moves on to
 * deep-link loading. A failed request, or null or empty langs, posts an error with retry step 102,
 * so resumeStep reloads the config.
 */
package com.dalvetix.music.video.di.player.ui

import androidx.lifecycle.Observer
import app.core.Resource
import app.data.resource.Status
import com.dalvetix.core.model.Config

internal class ConfigObserver(private val viewModel: SplashViewModel) : Observer<Resource<Config?>> {
    override fun onChanged(it: Resource<Config?>) {
        when (it.status) {
            Status.LOADING -> {
                viewModel.observeAccount().value = Resource.loading(null)
            }
            Status.SUCCESS -> {
                // The persisted step becomes 303 before langs are checked, so it stays 303 even on
                // the error branch below.
                viewModel.appPrefManager.setSplashStep(303)
                val langs = Resource.success(it.data).data?.langs
                if (!langs.isNullOrEmpty()) {
                    viewModel.loadDeepLinkFor()
                } else viewModel.let { viewModel ->
                    viewModel.setStep(102)
                    viewModel.observeAccount().value = Resource.error(null, null)
                }
            }
            Status.ERROR -> {
                viewModel.let { viewModel ->
                    viewModel.setStep(102)
                    viewModel.observeAccount().value = Resource.error(null, null)
                }
            }
        }
    }

}
