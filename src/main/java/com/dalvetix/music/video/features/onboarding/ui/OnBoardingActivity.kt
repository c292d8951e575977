/*
 * Starts onboarding navigation. On creation it builds the view model, gives it the injected
 * router, and resolves the destination screen from preferences or intent extras before asking the
 * view model to navigate. When a child fragment closes, its result bundle either triggers
 * observeAccount or drives the next navigation.
 */
package com.dalvetix.music.video.features.onboarding.ui

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.dalvetix.music.video.R
import com.dalvetix.music.video.events.BaseActivity
import com.dalvetix.music.video.di.injectors.OnBoardingViewModel
import com.dalvetix.music.video.helper.AppPrefManager
import com.dalvetix.music.video.listeners.FragmentClosedListener
import javax.inject.Inject

class OnBoardingActivity : BaseActivity(), FragmentClosedListener {

    @Inject
    lateinit var onBoardingActivityRouter: OnBoardingNavigator

    @Inject
    lateinit var appPrefManager: AppPrefManager

    private lateinit var viewModel: OnBoardingViewModel
    private var screenName: String? = null
    /**
     * Holds -1 only until init reads the stored destination.
     */
    private var destScreen: Int = -1

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    override fun onCreated(savedInstanceState: Bundle?) {
        init()
    }

    private fun init() {
        // The view model must exist and hold its router before navigate is called at the end of
        // init.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(OnBoardingViewModel::class.java)
        viewModel.setRouter(onBoardingActivityRouter)
        // The stored preference is the default; a dest_screen extra overrides it below, and the
        // preference is again its fallback.
        destScreen = appPrefManager.getDestinationScreen()
        // The bundle is null when the extra is absent, and it reaches the router before navigation
        // starts.
        onBoardingActivityRouter.setDeepLinkPayload(intent.getBundleExtra("deeplink_response"))
        if (intent.hasExtra("screen")) {
            screenName = intent.getStringExtra("screen")
        }
        if (intent.hasExtra("dest_screen")) {
            destScreen = intent.getIntExtra("dest_screen", appPrefManager.getDestinationScreen())
        }
        viewModel.navigate(Bundle(), screenName, destScreen)
    }

    override fun getLayoutID(): Int {
        return R.layout.activity_on_boarding
    }

    override fun onDestroyed() {

    }

    override fun onFragmentClosed(extras: Bundle) {
        // The restart_activity flag routes to observeAccount instead of passing the extras to
        // navigate. A missing flag counts as false.
        if ((extras.getBoolean("restart_activity", false))) {
            viewModel.observeAccount()
        } else {
            viewModel.navigate(extras)
        }
    }
}
