/*
 * Decides and opens the first screen at app start. Construction runs WynkDataUseCase
 * synchronously, and launch runs ScreenNavigationUseCase on the caller's thread and hands the
 * resulting code to LauncherActivityRouter. setLauncherActivityRouter must be called before launch
 * or observeAccount, since the lateinit router otherwise throws
 * UninitializedPropertyAccessException.
 */
package com.dalvetix.music.video.di.player.ui

import android.app.Application
import android.os.Build
import android.os.Bundle
import app.core.Resource
import app.analytics.AnalyticsTracker
import com.dalvetix.music.video.di.player.factory.LauncherActivityRouter
import com.dalvetix.music.video.di.player.data.ScreenNavigationUseCase
import com.dalvetix.music.video.di.player.data.WynkDataUseCase
import com.dalvetix.music.video.events.DownloadViewModel
import com.dalvetix.music.video.helper.AppPrefManager
import org.json.JSONObject

class LauncherViewModel(launcherUseCase: WynkDataUseCase, private val screenNavigationUseCase: ScreenNavigationUseCase,
                        private val appPrefManager: AppPrefManager, private val application: Application) : DownloadViewModel(application) {

    private lateinit var launcherActivityRouter: LauncherActivityRouter
    private lateinit var screenNavigationResult: Resource<Int>
    private lateinit var pair: Pair<Application, Bundle>

    init {
        launcherUseCase.executeSync(Unit)
    }

    fun launch(params: Bundle) {
        val animation = params.getInt("extra_animation", 201)
        pair = Pair(application, params)
        screenNavigationResult = screenNavigationUseCase.executeSync(pair)
        // Codes come from ScreenNavigationUseCase; any other value, including null data, reaches
        // the else branch and throws.
        when (screenNavigationResult.data) {
            102 -> launcherActivityRouter.openOnBoardingScreen(params)
            105 -> launcherActivityRouter.openHomeScreen(params)
            106 -> launcherActivityRouter.openDeepLinkScreen(animation, params)
            101 -> launcherActivityRouter.openLauncherScreen(animation, params)
            else -> throw IllegalArgumentException("Invalid Screen")
        }
    }

    fun setLauncherActivityRouter(launcherActivityRouter: LauncherActivityRouter) {
        this.launcherActivityRouter = launcherActivityRouter
    }

    /**
     * Returns the router's verdict: false when this activity was finished as a duplicate launcher
     * entry, true otherwise.
     */
    fun observeAccount(): Boolean {
        return launcherActivityRouter.handleLauncherIntent()
    }

    fun logPermissionStatus() {
        // Sends PS_OPEN only while the pref says the status has not been logged. Permission is Y
        // on API 23+ and N below, with a fixed build_number of 43.
        if (!appPrefManager.isPermissionStatusLogged()) {
            val props = JSONObject()
            props.apply {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    put("Permission", "Y")
                } else {
                    put("Permission", "N")
                }
                put("build_number", 43)
            }
            AnalyticsTracker.trackEvent("PS_OPEN", false, props)
        }
    }
}
