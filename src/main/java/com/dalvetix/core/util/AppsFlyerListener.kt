/*
 * Receives install and attribution callbacks from the AppsFlyer SDK. Each failure callback logs a
 * fixed exception and ignores the SDK's error text, and open attribution data is only logged at
 * debug level.
 */
package com.dalvetix.core.util

import com.appsflyer.AppsFlyerConversionListener
import timber.log.Timber

class AppsFlyerListener internal constructor() : AppsFlyerConversionListener {
    override fun onAppOpenAttribution(map: MutableMap<String, String>?) {
        Timber.d(map.toString())
    }

    override fun onAttributionFailure(s: String?) {
        Timber.e(Exception("Attribution Failure"))
    }

    /**
     * The conversion map is not read; every successful load sends the same user-type event.
     */
    override fun onInstallConversionDataLoaded(map: MutableMap<String, String>?) {
        AnalyticsTracker.sendUserTypeEvent()
    }

    override fun onInstallConversionFailure(s: String?) {
        Timber.e(Exception("Conversion Failure"))
    }

}
