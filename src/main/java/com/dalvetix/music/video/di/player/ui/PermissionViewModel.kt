/*
 * Backs the permission screen. It records that the prompt was shown, sends permission analytics
 * with a fixed build_number of 43, and opens system settings through a router that setRouter must
 * supply first.
 */
package com.dalvetix.music.video.di.player.ui

import android.app.Application
import app.analytics.AnalyticsTracker
import com.dalvetix.core.util.CorePrefManager
import com.dalvetix.music.video.di.player.factory.LauncherActivityRouter
import com.dalvetix.music.video.events.DownloadViewModel
import com.dalvetix.music.video.helper.AppPrefManager
import org.json.JSONObject

class PermissionViewModel(private val appPrefManager: AppPrefManager, private val corePrefManager: CorePrefManager, private val application: Application) : DownloadViewModel(application) {

    private lateinit var router: LauncherActivityRouter

    fun setRouter(router: LauncherActivityRouter) {
        this.router = router
    }

    fun observeAccount() {
        // The flag is set before tracking, so repeated calls send PERMISSION_DENIED at most once
        // while the pref stays set.
        if (!corePrefManager.isPermissionDeniedLogged()) {
            corePrefManager.setPermissionDeniedLogged(true)
            trackPermission("PERMISSION_DENIED", "N")
        }
    }

    fun dismissRouter() {
        router.openSystemSettingsScreen()
    }

    fun markPermissionShown() {
        appPrefManager.setPermissionShown(true)
    }

    /**
     * permission defaults to "Y"; only observeAccount passes "N".
     */
    fun trackPermission(event: String, permission: String = "Y") {
        val props = JSONObject()
        props.apply {
            put("Permission", permission)
            put("build_number", 43)
        }
        AnalyticsTracker.trackEvent(event, false, props)
    }

}
