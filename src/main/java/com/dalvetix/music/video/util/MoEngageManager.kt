/*
 * Connects the app to the MoEngage SDK. initMoEngage builds and initialises it, registers this
 * object for push shown and click callbacks, and attaches forever-observers so user attributes
 * follow account and config changes. Attribute setters write straight to MoEHelper for the given
 * Application, reading the msisdn, circle and languages from AppCore at call time. Each track
 * method builds a fresh JSONObject and hands it to AnalyticsTracker.trackMoEngageEvent under a
 * fixed event name. The notification callbacks instead go through trackEvent and trackClick with a
 * shared campaign payload.
 */
package com.dalvetix.music.video.util

import android.app.Application
import android.content.Context
import android.os.Bundle
import app.core.WynkCore as AppCore
import app.analytics.AnalyticsTracker
import com.moe.pushlibrary.MoEHelper
import com.moengage.core.MoEngage
import com.moengage.push.PushManager
import com.moengage.pushbase.push.MoEPushCallBacks
import com.moengage.pushbase.push.MoEngageNotificationUtils
import com.dalvetix.core.deviceUtils.DeviceInfo
import com.dalvetix.core.util.CorePrefManager
import com.dalvetix.core.util.StringChecks
import com.dalvetix.data.content.model.ItemType
import com.dalvetix.music.video.R
import com.dalvetix.music.video.features.search.model.AutoSuggest
import com.dalvetix.music.video.screen.Screen
import app.log.Logger
import org.json.JSONObject
import java.util.Locale

/**
 * Sends this app's tracking events and user attributes. The overrides onNotificationShown and
 * onNotificationClick below report notification bundles through AnalyticsTracker.
 */
object MoEngageManager : MoEPushCallBacks.OnMoEPushNotificationShownListener, MoEPushCallBacks.OnMoEPushNotificationClickListener {

    /** The same object, for callers that reach it through `instance`. */
    val instance: MoEngageManager get() = this

    /**
     * Sends APP_EXT_INSTALL with the channel fixed to "playstore".
     */
    fun trackPlayStoreInstall() {
        sendPlayStoreInstallEvent()
    }

    fun trackRegister() {
        sendRegisterEvent()
    }

    private fun sendPlayStoreInstallEvent() {
        if ("playstore".isEmpty()) {
            Logger.warn("Empty channel")
            return
        }

        val eventData = JSONObject()
        eventData.put("channel", "playstore")
        AnalyticsTracker.trackMoEngageEvent("APP_EXT_INSTALL", eventData)
    }

    /**
     * REGISTER_EVENT carries whatever AppCore reports for isRegistered at call time.
     */
    private fun sendRegisterEvent() {
        val eventData = JSONObject()
        eventData.put("isRegistered", AppCore.getInstance().isRegistered())
        AnalyticsTracker.trackMoEngageEvent("REGISTER_EVENT", eventData)
    }

    /**
     * Uses the msisdn as MoEngage's unique id; initMoEngage only calls this when the msisdn is
     * non-empty.
     */
    private fun setMoeUserId(application: Application) {
        MoEHelper.getInstance(application).setUniqueId(AppCore.getInstance().getMsisdn())
    }

    /**
     * Sets the "app_language" attribute to the name of the current app language preference, looked
     * up with Locale("en") rather than the UI locale; if the lookup returns null the attribute is
     * left as it was.
     */
    fun setAppLanguage(application: Application) {
        val numOfLangs = 1
        val languages: MutableList<String> = ArrayList(numOfLangs)
        for (i in 0 until numOfLangs)
            languages.add(CorePrefManager.AppPreferences.getInstance().appLanguage)
        val languageStr = LanguageHelper.getLanguageNames(application, languages, Locale("en"))
        languageStr?.let {
            MoEHelper.getInstance(application).setUserAttribute("app_language", it)
        }
    }

    fun updateCircle(application: Application) {
        setCircle(application)
    }

    fun updateUniqueId(application: Application) {
        setUniqueId(application)
    }

    private var currentApplication: Application? = null

    /**
     * Steps run in order: build and initialise the SDK with the app id and notification icons, add
     * the push listeners, mark the user as existing when an msisdn is present, seed the id and app
     * language for such users, then observe account and config LiveData. observeForever has to run
     * on the main thread and keeps its observer until removed, so each call adds another pair.
     */
    fun initMoEngage(application: Application) {
        currentApplication = application
        val moEngageBuilder = MoEngage.MoEngageBuilder(application, application.getString(R.string.moengage_app_id))
        moEngageBuilder.setLargeIcon(R.drawable.ic_notification)
        moEngageBuilder.setSmallIcon(R.drawable.ic_small_app_icon)
        moEngageBuilder.setNotificationType(R.integer.notification_type_multiple)
        moEngageBuilder.optOutGeofence()
        moEngageBuilder.optOutLocation()
        MoEngage.initialise2(moEngageBuilder.build())
        MoEPushCallBacks.getInstance().addOnMoEPushNotificationShownListener(this)
        MoEPushCallBacks.getInstance().addOnMoEPushNotificationClickListener(this)
        // A non-empty msisdn is what counts as an existing user; the same check gates the id and
        // language setup below.
        MoEHelper.getInstance(application).setExistingUser(AppCore.getInstance().getMsisdn().isNotEmpty())
        if (AppCore.getInstance().getMsisdn().isNotEmpty()) {
            setMoeUserId(application)
            setAppLanguage(application)
        }
        AppCore.getInstance().getUserAccountLiveData().observeForever(UserAccountObserver(application))
        // ConfigObserver re-sends language preference and circle on every config change.
        AppCore.getInstance().getConfigLiveData().observeForever(ConfigObserver(application))
        HardSoftUpdatePopup.markVersionSeen()
    }

    /**
     * Sets "language_preference" to the names of the selected content languages, looked up with
     * Locale("en"). An empty selection writes an empty string, and a null lookup writes nothing.
     */
    fun setLanguagePreference(application: Application) {
        val languageStr = LanguageHelper.getLanguageNames(application, AppCore.getInstance().getSelectedContentLang(), Locale("en"))
        languageStr?.let {
            MoEHelper.getInstance(application).setUserAttribute("language_preference", it)
        }
    }

    /**
     * Unlike setMoeUserId, this stores the msisdn as an ordinary user attribute keyed
     * "USER_ATTRIBUTE_UNIQUE_ID".
     */
    private fun setUniqueId(application: Application) {
        MoEHelper.getInstance(application).setUserAttribute("USER_ATTRIBUTE_UNIQUE_ID", AppCore.getInstance().getMsisdn())
    }

    private fun setCircle(application: Application) {
        MoEHelper.getInstance(application).setUserAttribute("circle", AppCore.getInstance().getCircle())
    }

    /**
     * Returns whether the push bundle comes from MoEngage; if the check throws, the error is
     * logged and true is returned, so the bundle is still treated as a MoEngage push.
     */
    fun handleMoEngagePush(message: Bundle): Boolean {
        return try {
            MoEngageNotificationUtils.isFromMoEngagePlatform(message)
        } catch (e: Throwable) {
            Logger.warn(Exception("MoEngage Crash"))
            true
        }
    }

    /**
     * The notification id is the part of gcm_campaign_id before the first underscore, e.g. "A_B"
     * gives "A". A campaign id without underscores is used whole, and a missing bundle or key
     * gives "".
     */
    private fun buildCampaignJson(bundle: Bundle?): JSONObject {
        val id = bundle?.getString("gcm_campaign_id")?.split("_")
        val notificationId = id?.get(0)?:""

        return JSONObject().apply {
            this.put("notification_ID", notificationId)
            this.put("id", "notification")
            this.put("type", "moengage")
        }
    }

    /**
     * Reports NOTIFICATION_RECEIVED through trackEvent rather than trackMoEngageEvent, with the
     * campaign payload built above.
     */
    override fun onNotificationShown(bundle: Bundle?) {
        // Notification Shown
        AnalyticsTracker.trackEvent("NOTIFICATION_RECEIVED", false, buildCampaignJson(bundle))
    }

    /**
     * Clicks carry the same payload as the shown event in onNotificationShown.
     */
    override fun onNotificationClick(bundle: Bundle?) {
        AnalyticsTracker.trackClick(false, buildCampaignJson(bundle))
    }

    /**
     * LANG_CHANGED carries an empty payload; the new language is not included.
     */
    fun trackLanguageChanged() {
        val eventData = JSONObject()
        AnalyticsTracker.trackMoEngageEvent("LANG_CHANGED", eventData)
    }

    /**
     * screen_id is lowercased with the device default locale.
     */
    fun trackRegistrationAbandoned(screen: String) {
        val eventData = JSONObject()
        eventData.put("screen_id", screen.toLowerCase(Locale.getDefault()))
        AnalyticsTracker.trackMoEngageEvent("REGISTRATION_ABANDONED", eventData)
    }

    /**
     * Bundles device build and OS details with the selected content languages, joined via
     * joinWithComma. It also adds an operator name that has only two possible values, chosen by an
     * AppCore flag.
     */
    fun trackAppStarted() {
        val eventData = JSONObject()
        eventData.put("appversion", DeviceInfo.getVersionName())
        eventData.put("buildNumber", DeviceInfo.getVersionCode())
        eventData.put("osversion", DeviceInfo.getSdkVersion())
        eventData.put("archType", DeviceInfo.getCpuAbi())
        eventData.put("selectedLang", AppCore.getInstance().getSelectedContentLang().joinWithComma)
        eventData.put("osystem", DeviceInfo.getOsName())
        eventData.put("operatorName", if (AppCore.getInstance().isAirtelUser()) "ACMETEL" else "UNKNOWN")

        AnalyticsTracker.trackMoEngageEvent("APP_STARTED", eventData)
    }

    /**
     * Hands a new FCM token to MoEngage's PushManager.
     */
    fun registerFcmToken(context: Context, fcmToken: String) {
        PushManager.getInstance().refreshToken(context, fcmToken)
    }

    /**
     * Stores the preferences string as given under "selected_preference".
     */
    fun setSelectedPreference(application: Application, preferences: String) {
        MoEHelper.getInstance(application).setUserAttribute("selected_preference", preferences)
    }

    // song_id
    // duration
    // mode
    fun trackAvSwitch(songId: String?, duration: Long, playerMode: String, action: String) {
        // org.json's put removes the key when the value is null, so a null songId leaves song_id
        // out of the payload.
        val eventData = JSONObject()
        eventData.put("song_id", songId)
        eventData.put("duration", duration)
        eventData.put("mode", playerMode)
        eventData.put("action", action)
        AnalyticsTracker.trackMoEngageEvent("AV_SWITCH", eventData)
    }

    fun trackRegistrationFailed(screen: String, errorCode: String?) {
        val eventData = JSONObject()
        // Only "api_error_400" maps to WRONG_OTP; any other code, including null, is reported as
        // NETWORK_FAILURE.
        val type = when (errorCode) {
            "api_error_400" -> {
                "WRONG_OTP"
            }
            else -> "NETWORK_FAILURE"
        }
        eventData.put("screen_id", screen.toLowerCase(Locale.getDefault()))
        eventData.put("type", type)
        AnalyticsTracker.trackMoEngageEvent("REGISTRATION_FAILED", eventData)
    }

    /**
     * @param screenName name of the page where search happened
     * @param keyword string which is searched to fetch suggestions or results.
     * @param suggest optional, if suggestions contains selected item
     */
    fun trackItemSearch(screenName: Screen, keyword: String, suggest: AutoSuggest? = null, source: String, mode: String?, sid: String?, tid: String?) {

        // Optional fields are added only when non-empty. The payload always has screen_id and
        // keyword, and at most sid, tid, source, mode, asid and type.
        val eventData = JSONObject()
        eventData.put("screen_id", screenName.value.toLowerCase(Locale.getDefault()))
        eventData.put("keyword", keyword)
        if (StringChecks.isNonEmpty(sid)) {
            eventData.put("sid", sid)
        }
        if (StringChecks.isNonEmpty(tid)) {
            eventData.put("tid", tid)
        }
        if (StringChecks.isNonEmpty(source)) {
            eventData.put("source", source)
        }
        if (StringChecks.isNonEmpty(mode)) {
            eventData.put("mode", mode)
        }
        suggest?.let {
            it.asid?.let {
                eventData.put("asid", it)
            }
            // The suggestion's astype is sent under the key "type".
            it.astype?.let {
                eventData.put("type", it)
            }
        }
        AnalyticsTracker.trackMoEngageEvent("ITEM_SEARCH", eventData)
    }

    /**
     * @param id id of the song which got failed to play
     * @param outsidePlay whether from outside play or not
     */
    fun trackFilePlaybackFailed(id: String, outsidePlay: Boolean) {
        // Always reports the item as an on-device song; only id and outsidePlay vary.
        val eventData = JSONObject()
        eventData.put("id", id)
        eventData.put("type", ItemType.SONG.type)
        eventData.put("ondevice", true)
        eventData.put("outsideplay", outsidePlay)
        AnalyticsTracker.trackMoEngageEvent("MOE_FILE_EXP_PLAYBACK_FAILED", eventData)
    }

    /**
     * @param type type of video error occurred
     */
    fun trackVideoError(songId: String?, id: String, type: Int) {
        val eventData = JSONObject()
        eventData.put("id", id)
        // A null songId drops song_id, as in trackAvSwitch; type is the raw integer code.
        eventData.put("song_id", songId)
        eventData.put("type", type)
        AnalyticsTracker.trackMoEngageEvent("VIDEO_ERROR", eventData)
    }

    fun trackSongPlayed(id: String?, type: String?, offline: Boolean, ondevice: Boolean, songQuality: String, mode: String, playerMode: String, videoExists: Boolean) {
        // A null id stops the event after an error log; a null type is simply left out by put.
        if (id == null) {
            Logger.error("Song id is null")
            return
        }
        val eventData = JSONObject()
        eventData.put("id", id)
        eventData.put("type", type)
        eventData.put("offline", offline)
        eventData.put("ondevice", ondevice)
        eventData.put("sq", songQuality)
        eventData.put("mode", mode)
        eventData.put("player_mode", playerMode)
        eventData.put("video_exists", videoExists)
        AnalyticsTracker.trackMoEngageEvent("SONG_PLAYED", eventData)
    }

    fun trackSongPlayedLong(id: String?,
                            type: String?,
                            offline: Boolean,
                            ondevice: Boolean,
                            duration:Int,
                            quality: String,
                            hls: Boolean, mode:String, playerMode: String, outputMedium: String, videoExists: Boolean) {
        // Same null-id rule and fields as trackSongPlayed, plus duration, hls and outputMedium.
        if (id == null) {
            Logger.error("Song id is null")
            return
        }
        val eventData = JSONObject()
        eventData.put("id", id)
        eventData.put("type", type)
        eventData.put("offline", offline)
        eventData.put("ondevice", ondevice)
        eventData.put("sq", quality)
        eventData.put("mode", mode)
        eventData.put("player_mode", playerMode)
        eventData.put("duration", duration)
        eventData.put("hls", hls)
        eventData.put("outputMedium", outputMedium)
        eventData.put("video_exists", videoExists)
        AnalyticsTracker.trackMoEngageEvent("SONG_PLAYED_LONG", eventData)
    }

    /**
     * APP_LANGUAGE is sent with an empty payload.
     */
    fun trackAppLanguage() {
        AnalyticsTracker.trackMoEngageEvent("APP_LANGUAGE", JSONObject())
    }

    fun trackAppInstall(referrer: String?) {
        val eventData = JSONObject()
        // The referrer is added only when non-null; the event is sent either way.
        referrer?.let {
            eventData.put("referrer", referrer)
        }
        AnalyticsTracker.trackMoEngageEvent("APP_INSTALL", eventData)
    }
}
