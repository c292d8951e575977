/*
 * Returns a launch screen code for LauncherViewModel to map to a screen: 106, 101, 102 or 105. The
 * choice depends on the prefs, the permission state, the user identity and the "uri_data" extra of
 * the passed Bundle.
 */
package com.dalvetix.music.video.di.player.data

import android.app.Application
import android.os.Build
import android.os.Bundle
import app.core.WynkCore
import app.permission.PermissionManager
import com.dalvetix.music.video.events.BaseAsyncUseCase
import com.dalvetix.music.video.helper.AppPrefManager

open class ScreenNavigationUseCase(private val appPrefManager: AppPrefManager, private val wynkCore: WynkCore) : BaseAsyncUseCase<Pair<Application, Bundle>, Int>() {

    override fun runAction(parameters: Pair<Application, Bundle>): Int {
        val uriData = parameters.second.getString("uri_data")
        return when {
            // Because && binds tighter than ||, this returns 106 when the permission screen was
            // not yet shown on API 23+, or when hasBlockingPermissions is false on any API level.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !appPrefManager.isPermissionShown() || !PermissionManager.hasBlockingPermissions(parameters.first) -> 106
            wynkCore.getUserToken().isNullOrEmpty() && wynkCore.getMsisdn().isNullOrEmpty() || wynkCore.getContentLanguages().isNullOrEmpty() || uriData != null -> 101
            appPrefManager.getLastScreen() != 105 -> 102
            else -> 105
        }

    }
}
