/*
 * Funnels app analytics into three sinks. AppsFlyer and MoEngage events go straight to those SDKs,
 * using the core context cast to Application. Every other method builds a JSONObject of event
 * metadata and hands its string, with an event name and a flag, to primaryTracker.getBoolean. When
 * primaryTracker is null, those calls are skipped silently.
 */
package app.analytics

import android.app.Application
import com.appsflyer.AppsFlyerLib
import com.dalvetix.analytics.WynkAnalytics
import app.core.WynkCore
import com.dalvetix.core.util.SongQuality
import com.dalvetix.core.util.StringChecks
import org.json.JSONException
import org.json.JSONObject
import java.util.HashMap

object AnalyticsTracker {
    private val primaryTracker = WynkAnalytics.instance.flagProvider
    private val secondaryTracker = WynkAnalytics.instance.getAnalyticsTracker()

    /**
     * Logs the key through Timber before sending; a null meta is passed through unchanged.
     */
    fun trackAppsFlyerEvent(key: String, meta: HashMap<String, Any>?) {
        timber.log.Timber.d(key)
        AppsFlyerLib.getInstance().trackEvent(WynkCore.instance.context as Application, key, meta)
    }

    /**
     * Screen ids are lower-cased, so "Home" and "HOME" report the same id; the flag is always
     * false here and in trackScreenClosed.
     */
    fun trackScreenOpened(screen: String) {
        val meta =
            JSONObject().apply { put("screen_id", screen.toLowerCase()) }
        primaryTracker?.getBoolean("SCREEN_OPENED", false, meta.toString())
    }

    fun trackMoEngageEvent(key: String, meta: JSONObject) {
        com.moe.pushlibrary.MoEHelper.getInstance(WynkCore.instance.context as Application).trackEvent(key, meta)
    }

    fun trackClick(isEssential: Boolean, meta: JSONObject?) {
        // A null meta is reported as the literal empty object "{}" rather than omitted.
        primaryTracker?.getBoolean("CLICK", isEssential, meta?.toString() ?: "{}")
    }

    fun trackScreenClosed(screen: String) {
        val meta = JSONObject().apply { put("screen_id", screen.toLowerCase()) }
        primaryTracker?.getBoolean("SCREEN_CLOSED", false, meta.toString())
    }

    fun trackEvent(type: String, eventDetail: Boolean, meta: JSONObject?) {
        primaryTracker?.getBoolean(type, eventDetail, meta?.toString() ?: "{}")
    }

    /**
     * Sends one ITEM_RENTING_STARTED event per id, each with the same type; an empty array sends
     * nothing.
     */
    fun trackItemRentingStarted(itemIDs: Array<String>, type: String) {
        itemIDs.forEach { id ->
            val meta = JSONObject().apply {
                put("id", id)
                put("type", type)
            }
            primaryTracker?.getBoolean("ITEM_RENTING_STARTED", true, meta.toString())
        }
    }

    @Throws(JSONException::class)
    fun trackItemRented(itemId: String, type: String, url: String, downloadQuality: SongQuality) {
        val meta = JSONObject().apply {
            put("id", itemId)
            put("type", type)
            // Quality is recorded by its code.
            put("download_quality", downloadQuality.code)
        }
        primaryTracker?.getBoolean("ITEM_RENTED", true, meta.toString())
    }

    fun trackItemRentingFailed(id: String?, viewType: String?, result: String?) {
        val meta = JSONObject()
        // Each key is added only when its value is non-empty, so a call with three nulls reports
        // "{}".
        if (StringChecks.isNonEmpty(id)) meta.put("id", id)
        if (StringChecks.isNonEmpty(viewType)) meta.put("type", viewType)
        if (StringChecks.isNonEmpty(result)) meta.put("rent_fail_error", result)
        primaryTracker?.getBoolean("ITEM_RENTING_FAILED", true, meta.toString())
    }

    fun trackRequestTime(url: String?, duration: Long, isMedia: Boolean) {
        val meta = JSONObject().apply {
            put("url", url)
            put("duration", duration)
            put("stream", isMedia)
        }
        // Routed through trackEvent, so REQUEST_TIME gets the same null-meta handling with the
        // flag false.
        trackEvent("REQUEST_TIME", false, meta)
    }


}
