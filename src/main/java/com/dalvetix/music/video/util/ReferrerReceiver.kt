/*
 * Handles the install-referrer broadcast: when the action matches and the install isn't yet
 * reported, it URL-decodes the referrer extra, reports and stores it, sets the persisted flag and
 * forwards the intent to two library receivers. Exceptions are logged, never rethrown.
 */
package com.dalvetix.music.video.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.appsflyer.MultipleInstallBroadcastReceiver
import com.moe.pushlibrary.InstallReceiver
import com.dalvetix.core.util.CorePrefManager
import app.log.Logger
import p.ReferrerStore
import java.net.URLDecoder

class ReferrerReceiver : BroadcastReceiver() {

    init {
        Logger.i("Referrer Receiver initialised")
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        try {
            Logger.d("Referrer received: %s", intent)
            // A repeat broadcast after a successful report fails the flag check and is only
            // logged.
            if (intent != null && intent.action == INSTALL_REFERRER_ACTION && !CorePrefManager.AppPreferences.getInstance().isInstallReported) {
                var referrer: String? = null
                val referrerString = intent.getStringExtra("referrer")
                if (referrerString != null) {
                    // A malformed escape such as a lone "%" makes decode throw, so the raw extra
                    // is kept instead.
                    referrer = try {
                        URLDecoder.decode(referrerString, "UTF-8")
                    } catch (e: IllegalArgumentException) {
                        referrerString
                    }
                    Logger.d("Referrer: %s", referrer)
                }
                AnalyticsTracker.instance.trackAppInstall(referrer)
                ReferrerStore.save(referrer)
                // Set only after tracking and saving return, so if either throws the flag stays
                // false and a later broadcast retries.
                CorePrefManager.AppPreferences.getInstance().isInstallReported = true

                MultipleInstallBroadcastReceiver().onReceive(context, intent)
                InstallReceiver().onReceive(context, intent)
            } else {
                Logger.i("Install already reported : %s", CorePrefManager.AppPreferences.getInstance().isInstallReported)
            }
        } catch (e: Exception) {
            Logger.e(java.lang.Exception("Failed to parse referrer intent", e))
        }
    }

    companion object {
        private const val INSTALL_REFERRER_ACTION = "com.android.vending.INSTALL_REFERRER"
    }
}
