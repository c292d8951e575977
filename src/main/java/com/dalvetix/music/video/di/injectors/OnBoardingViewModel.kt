/*
 * Routes the onboarding activity from the navigation type stored by the language screens. navigate
 * takes that type (or an explicit one) plus the animation from the extras and calls the matching
 * router method. setRouter must run first, because observeAccount and every branch use the
 * lateinit router.
 */
package com.dalvetix.music.video.di.injectors

import android.app.Application
import android.os.Bundle

import com.dalvetix.music.video.events.DownloadViewModel
import com.dalvetix.music.video.features.onboarding.ui.OnBoardingNavigator
import com.dalvetix.music.video.helper.AppPrefManager

class OnBoardingViewModel(appPrefManager: AppPrefManager, app: Application) : DownloadViewModel(app) {

    fun observeAccount() {
        // Only forwards to the router's onboarding screen.
        onBoardingActivityRouter.navigateToOnBoarding()
    }

    private lateinit var onBoardingActivityRouter: OnBoardingNavigator

    fun setRouter(onBoardingActivityRouter: OnBoardingNavigator) {
        this.onBoardingActivityRouter = onBoardingActivityRouter
    }

    private val appPrefManager: AppPrefManager = appPrefManager

    // The navigation type is stored by the language screens: 103 after the app language, 104 after the content languages, 105 on skip
    fun navigate(extras: Bundle, screen: String? = null, navigationType: Int = appPrefManager.getNavigationType()) {
        // Defaults to 201 when the extras lack the key; the language view models put 202.
        val animationType = extras.getInt("extra_animation", 201)
        // Unknown types fall through to the empty else branch and do nothing. A null screen is
        // stored as a null "screen" string.
        when (navigationType) {
            103 -> {
                val navBundle = Bundle()
                navBundle.putString("screen", screen)
                onBoardingActivityRouter.showScreenFromBundle(navBundle, animationType)
            }
            104 -> {
                onBoardingActivityRouter.showScreenWithAnimation(animationType)
            }
            AppPrefManager.NAVIGATION_HOME -> {
                onBoardingActivityRouter.navigateToHome()
            }
            AppPrefManager.NAVIGATION_APP_LANGUAGE -> {
                val builder = Bundle()
                builder.putString("screen", screen)
                onBoardingActivityRouter.showBundleScreen(builder)
            }
            else -> {}
        }
    }
}
