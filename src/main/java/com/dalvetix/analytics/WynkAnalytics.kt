/*
 * Lazily created singleton that wires together the trackers, a network status check, config
 * storage in shared preferences and an event sender. init must run first: until then every
 * nullable dependency is null, so the trackers come back null, publishEvents and
 * updateAnalyticsConfig do nothing, isNetworkAvailable returns false and postEvent throws.
 */
package com.dalvetix.analytics

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.dalvetix.analytics.publisher.crud.CrudSender
import java.io.IOException

class WynkAnalytics {
    /**
     * The companion inherits LazyValue, so the single instance is built on the first access to
     * instance.
     */
    companion object : LazyValue<WynkAnalytics>(::WynkAnalytics) {
        val instance: WynkAnalytics get() = value
    }

    private var networkInfo: NetworkInfo? = null
    private var sharedPrefs : SharedPreferences? = null
    private var crudTracker : CRUDTracker? = null
    private var analyticsTracker : EventTracker? = null
    private var networkInterface : CrudSender? = null
    private val sharedPref: String = "com.dalvetix.analytics"
    private val config : String = "wynk_analytics_config"
    private val gson: Gson = Gson()


    fun init(
        context: Context,
        analyticsConfig: AnalyticsConfig,
        networkInterface: CrudSender
    ) {
        // Preferences are assigned before updateAnalyticsConfig, which silently skips storing when
        // they are null; mode 0 is private mode.
        sharedPrefs = context.getSharedPreferences(sharedPref, 0)
        updateAnalyticsConfig(analyticsConfig)
        networkInfo = NetworkInfo(context)
        this.networkInterface = networkInterface
        analyticsTracker = EventTracker.getInstance(context)
        crudTracker = CrudTracker(context)
    }

    fun getAnalyticsTracker() : Tracker? {
        return analyticsTracker
    }

    val flagProvider: FlagProvider?
        get() = analyticsTracker

    fun getCrudTracker() : CRUDTracker? {
        return crudTracker
    }

    fun isNetworkAvailable(): Boolean {
        if (networkInfo != null) {
            return networkInfo!!.isNetworkAvailable()
        }
        return false
    }

    fun publishEvents() {
        crudTracker?.flush()
        analyticsTracker?.flush()
    }

    /**
     * The config is stored as Gson JSON, and getAnalyticsConfig reads the same key back, returning
     * null when nothing was saved.
     */
    fun updateAnalyticsConfig(analyticsConfig: AnalyticsConfig) {
        sharedPrefs?.edit()?.putString(config, gson.toJson(analyticsConfig))?.apply()
    }

    fun getAnalyticsConfig() : AnalyticsConfig? {
        val configJson = sharedPrefs?.getString(config,null)
        configJson?.let {
            return gson.fromJson(configJson,AnalyticsConfig::class.java)
        }
        return null
    }

    @Throws(EventException::class, IOException::class)
    fun postEvent(
        type: EventType,
        payload: String
    ): Boolean {
        val responseCode = networkInterface?.send(type, payload) ?: throw EventException()
        // Only exactly 200 counts as success, so a 201 or 204 throws EventException carrying the
        // code, while a missing sender throws it without one.
        if (responseCode != 200) throw EventException(responseCode) else return true
    }
}
