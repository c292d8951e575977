/*
 * Sends attribution events to AppsFlyer and the app's analytics manager, deciding each one from
 * flags in CorePrefManager.AppPreferences, remote-config thresholds and ConfigManager's
 * isAirtelUser check. Most events set a preference flag, so they fire once per stored preferences.
 * Nth_SONG_PLAYED instead fires whenever the stored song count hits a multiple of the span.
 * AppsFlyer setup is guarded by an in-memory flag, and observeUserAccount defers it through
 * UserAccountObserver until an MSISDN exists. Several methods cast the given Context to
 * Application, so callers must pass the application context.
 */
package com.dalvetix.core.util

import android.app.Application
import android.content.Context
import androidx.lifecycle.Observer
import app.analytics.AnalyticsTracker as AnalyticsManager
import app.config.ConfigManager
import app.core.WynkCore
import app.remoteconfig.RemoteConfigManager
import com.appsflyer.AppsFlyerLib
import com.dalvetix.core.deviceUtils.DeviceInfo
import com.dalvetix.core.model.UserAccount

object AnalyticsTracker {

    /**
     * Lives only in memory, so initAppsFlyer runs its setup at most once per process, however many
     * times it is called.
     */
    private var appsFlyerInitialized: Boolean = false
    /**
     * Assigned only by observeUserAccount when no MSISDN is known yet; reading it before that
     * throws UninitializedPropertyAccessException.
     */
    internal lateinit var liveDataObserver: Observer<UserAccount>

    /**
     * Sends either IS_TARGETUSER or IS_USER to both trackers, then sets userTypeSent so later
     * calls do nothing.
     */
    internal fun sendUserTypeEvent() {
        if (!CorePrefManager.AppPreferences.getInstance().userTypeSent) {
            if (ConfigManager.instance.isAirtelUser()) {
                AnalyticsManager.trackAppsFlyerEvent("IS_TARGETUSER", null)
                AnalyticsManager.trackEvent("IS_TARGETUSER", false, null)
            } else {
                AnalyticsManager.trackAppsFlyerEvent("IS_USER", null)
                AnalyticsManager.trackEvent("IS_USER", false, null)
            }
            CorePrefManager.AppPreferences.getInstance().userTypeSent = true
        }
    }

    /**
     * The MSISDN becomes the customer user id, so this should run once it is known, which
     * observeUserAccount arranges; a null or non-Application context makes the cast for
     * startTracking throw.
     */
    internal fun initAppsFlyer(context: Context?) {
        if (!appsFlyerInitialized) {
            AppsFlyerLib.getInstance()
                .init("YOUR_APPSFLYER_DEV_KEY", AppsFlyerListener(), context)
            AppsFlyerLib.getInstance().setCustomerUserId(WynkCore.instance.getMsisdn())
            AppsFlyerLib.getInstance().enableUninstallTracking("YOUR_GCM_SENDER_ID")
            AppsFlyerLib.getInstance().setCurrencyCode("INR")
            AppsFlyerLib.getInstance().setDebugLog(true)
            AppsFlyerLib.getInstance().startTracking(context as Application)
            // Set only after every setup call returns, so if one throws, the next call tries
            // again.
            appsFlyerInitialized = true
        }
    }

    /**
     * Requires both Airtel spans to be positive, install within appsFlyerAirtelTimeSpan days,
     * songCount at least appsFlyerAirtelSongSpan, and a target user; with spans 10 songs and 7
     * days, an install 3 days old and a count of 12 pass, but on day 8 the window check fails.
     */
    private fun isSongMilestoneEligible(context: Context): Boolean {
        return RemoteConfigManager.appsFlyerAirtelSongSpan > 0 && RemoteConfigManager.appsFlyerAirtelTimeSpan > 0 && isWithinDays(
            context, RemoteConfigManager.appsFlyerAirtelTimeSpan
        ) && CorePrefManager.AppPreferences.getInstance().songCount >= RemoteConfigManager.appsFlyerAirtelSongSpan && ConfigManager.instance.isAirtelUser()
    }

    /**
     * Fires at every multiple of appsFlyerSongSpan inside the time window: with a span of 5,
     * counts 5, 10 and 15 match, and so does 0. The span > 0 check runs first and keeps the modulo
     * from dividing by zero; the count is only read here.
     */
    fun trackNthSongPlayed(context: Context) {
        if (RemoteConfigManager.appsFlyerSongSpan > 0 && RemoteConfigManager.appsFlyerTimeSpan > 0 && isWithinDays(
                context, RemoteConfigManager.appsFlyerTimeSpan
            ) && CorePrefManager.AppPreferences.getInstance().songCount % RemoteConfigManager.appsFlyerSongSpan == 0
        ) {
            // The same payload goes to both events; the targetuser_nsp copy is sent only for
            // target users.
            HashMap<String, Any>().apply {
                put("TOTAL_SONGS_PLAYED", CorePrefManager.AppPreferences.getInstance().songCount)
                AnalyticsManager.trackAppsFlyerEvent("Nth_SONG_PLAYED", this)
                if (ConfigManager.instance.isAirtelUser()) {
                    AnalyticsManager.trackAppsFlyerEvent("targetuser_nsp", this)
                }
            }
        }
    }

    /**
     * The flag is written before tracking, so the event counts as sent even if tracking throws.
     * The payload carries the configured thresholds, not the actual song count or age.
     */
    fun trackSongsAndDaysMilestone(context: Context) {
        if (isSongMilestoneEligible(context) && !CorePrefManager.AppPreferences.getInstance().songAndDaysMilestoneSent) {
            CorePrefManager.AppPreferences.getInstance().songAndDaysMilestoneSent = true
            HashMap<String, Any>(2).apply {
                put("songs", RemoteConfigManager.appsFlyerAirtelSongSpan)
                put("days", RemoteConfigManager.appsFlyerAirtelTimeSpan)
                AnalyticsManager.trackAppsFlyerEvent("n_sp_td", this)
            }
        }
    }

    /**
     * Has no sent flag, so each call sends another register_event.
     */
    fun trackRegisterEvent() {
        HashMap<String, Any>(1).apply {
            put("isRegistered", WynkCore.instance.isRegistered())
            AnalyticsManager.trackAppsFlyerEvent("register_event", this)
        }
    }

    /**
     * With an MSISDN, AppsFlyer starts at once. Otherwise a forever observer waits for the
     * account; it has no lifecycle owner, so it stays registered until removeObserver is called
     * with liveDataObserver. A second call before an MSISDN arrives overwrites the field.
     */
    fun observeUserAccount(context: Context) {
        if (WynkCore.instance.getMsisdn().isNotEmpty()) {
            initAppsFlyer(context)
        } else {
            liveDataObserver = UserAccountObserver(context)
            WynkCore.instance.getUserAccountLiveData().observeForever(liveDataObserver)
        }
    }

    /**
     * Acts only when at least one other music app is installed. The two flags are separate, so
     * targetuser_comp_user can still fire on a later call if the user becomes a target user after
     * comp_user was sent.
     */
    fun trackCompUser(context: Context) {
        if (DeviceInfo.getInstalledMusicApps(context).size > 0) {
            if (!CorePrefManager.AppPreferences.getInstance().compUserSent) {
                CorePrefManager.AppPreferences.getInstance().compUserSent = true
                AnalyticsManager.trackAppsFlyerEvent("comp_user", null)
            }
            if (!CorePrefManager.AppPreferences.getInstance().targetCompUserSent && ConfigManager.instance.isAirtelUser()) {
                CorePrefManager.AppPreferences.getInstance().targetCompUserSent = true
                AnalyticsManager.trackAppsFlyerEvent("targetuser_comp_user", null)
            }
        }
    }

    /**
     * Unlike the main event, targetuser_fsp is sent without parameters.
     */
    fun trackFirstSongPlayed() {
        if (!CorePrefManager.AppPreferences.getInstance().firstSongPlayedSent) {
            CorePrefManager.AppPreferences.getInstance().firstSongPlayedSent = true
            HashMap<String, Any>(1).apply {
                put("FIRST_SONG_PLAYED", true)
                AnalyticsManager.trackAppsFlyerEvent("FIRST_SONG_PLAYED", this)
                if (ConfigManager.instance.isAirtelUser()) {
                    AnalyticsManager.trackAppsFlyerEvent("targetuser_fsp", null)
                }
            }
        }
    }

    /**
     * Fires once when the estimated device year is at least DeviceYearEstimator.latestYear.
     */
    fun trackHedUser(context: Context) {
        if (!CorePrefManager.AppPreferences.getInstance().hedUserSent && DeviceYearEstimator.getDeviceYear(
                context as Application
            ) >= DeviceYearEstimator.latestYear
        ) {
            CorePrefManager.AppPreferences.getInstance().hedUserSent = true
            AnalyticsManager.trackAppsFlyerEvent("HED_user", null)
        }
    }

    /**
     * Returns false when the install date is unknown. The Long literal makes days * 86400000L a
     * Long multiplication, so 7 days gives 604800000 ms without Int overflow; Int math would
     * overflow past 24 days.
     */
    private fun isWithinDays(context: Context?, days: Int): Boolean {
        val date = DeviceUtils.getInstallDate(context as Application)
        // 86400000 ms in one day
        return date != null && date.time + days * 86400000L > System.currentTimeMillis()
    }

    fun updateUninstallToken(context: Context, fcmToken: String) {
        AppsFlyerLib.getInstance().updateServerUninstallToken(context, fcmToken)
    }
}
