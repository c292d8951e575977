/*
 * Builds org.json property objects from items, screens, bundles and playback values, and hands
 * each one to the imported analytics tracker under a fixed event name. The object holds no state,
 * and no method depends on another being called first. Most methods build a fresh JSONObject and
 * make at most one send call. The exceptions are trackAppUpdated, which sends one object twice,
 * and the overflow helpers, which fill a Bundle and route it through trackEvent to trackClick.
 * Passing a null value to put removes that key, so null arguments make the key absent instead of
 * storing a null.
 */
package com.dalvetix.music.video.util

import android.os.Bundle
import app.core.WynkCore as AppCore
import app.analytics.AnalyticsTracker as Analytics
import com.dalvetix.core.deviceUtils.DeviceInfo
import com.dalvetix.data.content.model.Item
import com.dalvetix.data.content.model.ItemType
import com.dalvetix.music.video.screen.Screen
import timber.log.Timber
import java.util.Date
import java.util.Locale
import org.json.JSONException
import org.json.JSONObject

object AnalyticsTracker {

    /** The same object, for callers that reach it through `instance`. */
    val instance: AnalyticsTracker get() = this


    /**
     * Sends the item id and title, the screen value lowercased in the device's default locale, and
     * the row. A null row removes "row", so the event goes out without it.
     */
    fun trackRailViewed(item: Item, screen: Screen, row: Int?) {
        val properties = JSONObject()
        properties.put("id", item.id)
        properties.put("title", item.title)
        properties.put("screen_id", screen.value.lowercase(Locale.getDefault()))
        properties.put("row", row)
        Analytics.trackEvent("RAIL_VIEWED", false, properties)
    }

    /**
     * Builds the same payload as trackRailViewed and sends it under RAIL_SCROLLED.
     */
    fun trackRailScrolled(item: Item, screen: Screen, row: Int?) {
        val properties = JSONObject()
        properties.put("id", item.id)
        properties.put("title", item.title)
        properties.put("screen_id", screen.value.lowercase(Locale.getDefault()))
        properties.put("row", row)
        Analytics.trackEvent("RAIL_SCROLLED", false, properties)
    }

    /**
     * Copies every bundle entry as it is. A null bundle still sends AUTO_SUGGEST_NOT_CLICK, with
     * an empty object.
     */
    fun trackAutoSuggestNotClick(bundle: Bundle?) {
        val jsonObject = JSONObject()
        if (bundle != null) {
            for (key in bundle.keySet()) {
                jsonObject.put(key, bundle.get(key))
            }
        }
        Analytics.trackEvent("AUTO_SUGGEST_NOT_CLICK", false, jsonObject)
    }

    fun trackPlaybackError( bundle: Bundle?) {
        // Unlike the other bundle-copying methods, a null bundle here sends no PLAYBACK_ERROR
        // event at all.
        bundle?:return
        val jsonObject = JSONObject()
        for (key in bundle.keySet()) {
            jsonObject.put(key, bundle.get(key))
        }
        Analytics.trackEvent("PLAYBACK_ERROR", false, jsonObject)
    }

    fun trackItemSearchConsumed(bundle: Bundle?) {
        val jsonObject = JSONObject()
        if (bundle != null) {
            for (key in bundle.keySet()) {
                // Leaves out entries whose value is null.
                if (bundle.get(key) != null) {
                    jsonObject.put(key, bundle.get(key))
                }
            }
        }
        Analytics.trackEvent("ITEM_SEARCH_CONSUMED", false, jsonObject)
    }

    /**
     * Copies only the seven listed keys, each read with getString, and drops every other bundle
     * entry. A listed key that holds a non-String value reads as null and ends up absent.
     */
    fun trackItemSearch(bundle: Bundle?) {
        val jsonObject = JSONObject()
        if (bundle != null) {
            //screen_id,sid,keyword,tid,type,source,mode
            if (bundle.containsKey("screen_id")) {
                // screen_id is the only key this method lowercases.
                val screen = bundle.getString("screen_id")?.lowercase(Locale.getDefault())
                jsonObject.put("screen_id", screen)
            }
            if (bundle.containsKey("sid")) {
                jsonObject.put("sid", bundle.getString("sid"))
            }
            if (bundle.containsKey("keyword")) {
                jsonObject.put("keyword", bundle.getString("keyword"))
            }
            if (bundle.containsKey("tid")) {
                jsonObject.put("tid", bundle.getString("tid"))
            }
            if (bundle.containsKey("type")) {
                jsonObject.put("type", bundle.getString("type"))
            }
            if (bundle.containsKey("source")) {
                jsonObject.put("source", bundle.getString("source"))
            }
            if (bundle.containsKey("mode")) {
                jsonObject.put(AnalyticsKeys.mode, bundle.getString("mode"))
            }

        }
        Analytics.trackEvent("ITEM_SEARCH", false, jsonObject)
    }

    /**
     * Reports build and device details plus the selected content languages. It passes true as the
     * second argument, as the song lifecycle, APP_CLOSED, APP_UPDATED and ITEM_DELETED events also
     * do.
     */
    fun trackAppStarted() {
        val jsonObject = JSONObject()
        jsonObject.put("appversion", DeviceInfo.getVersionName())
        jsonObject.put("buildNumber", DeviceInfo.getVersionCode())
        jsonObject.put("osversion", DeviceInfo.getSdkVersion())
        jsonObject.put("archType", DeviceInfo.getCpuAbi())
        // The run block puts ViewUtils in scope, so its joinWithComma extension can turn the
        // selected languages into one value.
        val lang = ViewUtils.run {
            AppCore.getInstance().getSelectedContentLang().joinWithComma
        }
        jsonObject.put("selectedLang", lang)
        jsonObject.put("osystem", DeviceInfo.getOsName())
        Analytics.trackEvent("APP_STARTED", true, jsonObject)
    }

    @JvmStatic
    fun trackEvent(item: Item?, id: String, bundle: Bundle?) {
        val properties = JSONObject()
        properties.put("id", id)
        bundle?.let {
            val bundle = it
            for (key in bundle.keySet()) {
                properties.put(key, bundle.get(key))
            }
        }
        item?.let {
            val item = it
            properties.put("title", item.title)
            properties.put("type", item.type)
            properties.put("module_id", item.id)

        }
        Analytics.trackClick(false, properties)
    }

    fun trackAutoSuggest(bundle: Bundle?) {
        val jsonObject = JSONObject()
        if (bundle != null) {
            for (key in bundle.keySet()) {
                jsonObject.put(key, bundle.get(key))
            }
        }
        Analytics.trackEvent("AUTO_SUGGEST", false, jsonObject)
    }

    /**
     * Without a song id this logs an error and sends nothing. A null type leaves "type" out.
     */
    fun trackSongEnded(
        songId: String?,
        type: String?,
        offline: Boolean,
        onDevice: Boolean,
        mode: String,
        playerMode: String,
        duration: Long,
        quality: String
    ) {
        if (songId == null) {
            Timber.e("Song id is null")
            return
        }
        val jsonObject = JSONObject()
        jsonObject.put("id", songId)
        jsonObject.put("type", type)
        jsonObject.put("offline", offline)
        jsonObject.put("ondevice", onDevice)
        jsonObject.put("mode", mode)
        jsonObject.put("player_mode", playerMode)
        jsonObject.put("sq", quality)
        jsonObject.put("duration", duration)
        Analytics.trackEvent("SONG_ENDED", true, jsonObject)
    }

    /**
     * The id is always the literal "Webview". A null screen id or item id is simply not written.
     */
    fun trackWebviewOpened(screenId: String?, itemId: String?) {
        val jsonObject = JSONObject()
        jsonObject.put("id", "Webview")
        if (screenId != null)
            jsonObject.put("screen_id", screenId)
        if (itemId != null)
            jsonObject.put(AnalyticsKeys.itemId, itemId)
        Analytics.trackEvent("WEBVIEW_OPENED", false, jsonObject)
    }

    /**
     * Copies all entries, as trackAutoSuggest does. A null bundle sends an empty object.
     */
    fun trackAutoSuggestClick(bundle: Bundle?) {
        val json = JSONObject()
        bundle?.let {
            for (key in bundle.keySet()) {
                json.put(key,bundle.get(key))
            }
        }
        Analytics.trackEvent("AUTO_SUGGEST_CLICK",false,json)
    }

    fun trackToastViewed(id: String) {
        val jsonObject = JSONObject()
        jsonObject.put("id", id)
        Analytics.trackEvent("TOAST_VIEWED", false, jsonObject)
    }

    /**
     * A null songId drops "song_id". The playerMode argument is stored under "mode".
     */
    fun trackAvSwitch(songId: String?, duration: Long, playerMode: String, action: String) {
        val jsonObject = JSONObject()
        jsonObject.put("song_id", songId)
        jsonObject.put("duration", duration)
        jsonObject.put("mode", playerMode)
        jsonObject.put("action", action)
        Analytics.trackEvent("AV_SWITCH", false, jsonObject)
    }

    fun trackAppForeground(screen: Screen?) {
        val jsonObject = JSONObject()
        // Uses Screen.toString here, not screen.value. A null screen leaves screen_id out.
        jsonObject.put("screen_id", screen?.toString()?.lowercase(Locale.getDefault()))
        Analytics.trackEvent("APP_FOREGROUND", false, jsonObject)
    }

    fun trackAppClosed() {
        // Sends the event with no properties at all.
        Analytics.trackEvent("APP_CLOSED", true, null)
    }

    fun trackVideoError(songId:String?,id: String, type: Int) {
        val jsonObject = JSONObject()
        jsonObject.put("id",id)
        jsonObject.put("song_id",songId)
        jsonObject.put("type",type)
        Analytics.trackEvent("VIDEO_ERROR",false,jsonObject)
    }

    @Throws(JSONException::class)
    fun trackAppInstall(referrer: String?) {
        val jsonObject = JSONObject()
        referrer?.let {
            jsonObject.put("referrer", it)
        }
        Analytics.trackEvent("APP_INSTALL", false, jsonObject)
    }

    /**
     * Mirrors trackWebviewOpened, sent under WEBVIEW_CLOSED.
     */
    fun trackWebviewClosed(screenId:String?,itemId:String?){
        val jsonObject = JSONObject()
        jsonObject.put("id","Webview")
        if(screenId!=null)
            jsonObject.put("screen_id",screenId)
        if(itemId!=null)
            jsonObject.put(AnalyticsKeys.itemId,itemId)
        Analytics.trackEvent("WEBVIEW_CLOSED",false,jsonObject)
    }

    @Throws(JSONException::class)
    fun trackSongEvent(songId:String?,id:String){
        val jsonObject = JSONObject()
        jsonObject.put("id",id)
        jsonObject.put("song_id",songId)
        Analytics.trackEvent(id,false,jsonObject)
    }

    fun trackSongPlayed(
        songId: String?,
        type: String?,
        offline: Boolean,
        onDevice: Boolean,
        songQuality: String,
        mode: String,
        playerMode: String,
        videoExists: Boolean
    ) {
        // Uses the same null-id guard as trackSongEnded. It adds video_exists and has no duration.
        if (songId == null) {
            Timber.e("Song id is null")
            return
        }
        val jsonObject = JSONObject()
        jsonObject.put("id", songId)
        jsonObject.put("type", type)
        jsonObject.put("offline", offline)
        jsonObject.put("ondevice", onDevice)
        jsonObject.put("sq", songQuality)
        jsonObject.put("mode", mode)
        jsonObject.put("player_mode", playerMode)
        jsonObject.put("video_exists", videoExists)
        Analytics.trackEvent("SONG_PLAYED", true, jsonObject)
    }

    fun trackSongPlayedLong(
        songId: String?,
        type: String?,
        offline: Boolean,
        onDevice: Boolean,
        duration: Int,
        quality: String,
        hls: Boolean,
        mode: String,
        playerMode: String,
        outputMedium: String,
        videoExists: Boolean
    ) {
        // Takes duration as an Int, where SONG_ENDED and SONG_COMPLETED use a Long, and adds hls
        // and outputMedium.
        if (songId == null) {
            Timber.e("Song id is null")
            return
        }
        val jsonObject = JSONObject()
        jsonObject.put("id", songId)
        jsonObject.put("type", type)
        jsonObject.put("offline", offline)
        jsonObject.put("ondevice", onDevice)
        jsonObject.put("sq", quality)
        jsonObject.put("mode", mode)
        jsonObject.put("player_mode", playerMode)
        jsonObject.put("duration", duration)
        jsonObject.put("hls", hls)
        jsonObject.put("outputMedium", outputMedium)
        jsonObject.put("video_exists", videoExists)
        Analytics.trackEvent("SONG_PLAYED_LONG", true, jsonObject)
    }

    fun trackSongCompleted(
        songId: String?,
        type: String?,
        offline: Boolean,
        onDevice: Boolean,
        mode: String,
        playerMode: String,
        duration: Long,
        quality: String
    ) {
        // Has the same keys and null-id guard as trackSongEnded, sent as SONG_COMPLETED.
        if (songId == null) {
            Timber.e("Song id is null")
            return
        }
        val jsonObject = JSONObject()
        jsonObject.put("id", songId)
        jsonObject.put("type", type)
        jsonObject.put("offline", offline)
        jsonObject.put("ondevice", onDevice)
        jsonObject.put("mode", mode)
        jsonObject.put("player_mode", playerMode)
        jsonObject.put("sq", quality)
        jsonObject.put("duration", duration)
        Analytics.trackEvent("SONG_COMPLETED", true, jsonObject)
    }

    @Throws(JSONException::class)
    fun trackPlaybackStartedFromCache(itemId: String) {
        val jsonObject = JSONObject()
        jsonObject.put("id", itemId)
        Analytics.trackEvent("PLAYBACK_STARTED_FROM_CACHE", false, jsonObject)
    }

    /**
     * Like trackAppForeground, it uses toString and omits screen_id for a null screen.
     */
    fun trackAppBackground(screen: Screen?) {
        val jsonObject = JSONObject()
        jsonObject.put("screen_id", screen?.toString()?.lowercase(Locale.getDefault()))
        Analytics.trackEvent("APP_BACKGROUND", false, jsonObject)
    }

    /**
     * Wraps the screen and action in a Bundle and routes them through trackEvent, with item.id as
     * the id. A null action is stored as null in the Bundle, so overflow_action is dropped when
     * copied.
     */
    fun trackOverflowAction(screen: Screen,action:String?,item: Item) {
        val bundle = Bundle()
        bundle.putString("screen_id", screen.value.lowercase(Locale.getDefault()))
        bundle.putString("overflow_action",action)
        trackEvent(item,item.id,bundle)
    }

    fun trackOverflowPopupShown(item: Item,screen: Screen){
        val bundle = Bundle()
        bundle.putString("id","overflow")
        // A song's title goes under "title", and any other type's under "rail_title". trackEvent
        // then writes item.title to "title" anyway, so non-song items carry both keys.
        if(item.type == ItemType.SONG)
            bundle.putString("title",item.title)
        else
            bundle.putString("rail_title",item.title)
        // trackEvent later overwrites module_id with the same item.id, and replaces this type
        // string with item.type itself.
        bundle.putString("module_id",item.id)
        bundle.putString("type",item.type.type)
        bundle.putString("overflow_action","popup_shown")
        bundle.putString("screen_id",screen.value.lowercase(Locale.getDefault()))
        trackEvent(item,"overflow",bundle)
    }

    /**
     * Sends only through trackMoEngageEvent. date_time is Date.toString, in the default format and
     * time zone.
     */
    fun trackAppInstallNew() {
        val json = JSONObject()
        json.put("date_time", Date().toString())
        Analytics.trackMoEngageEvent("APP_INSTALL_NEW", json)
    }

    fun trackAppUpdated(oldVersion: Int, newVersion: Int) {
        val json = JSONObject()
        json.put("old_version", oldVersion)
        json.put("new_version", newVersion)
        json.put("date_time", Date().toString())
        // Sends the same JSONObject through trackMoEngageEvent and then trackEvent.
        Analytics.trackMoEngageEvent("APP_UPDATED", json)
        Analytics.trackEvent("APP_UPDATED", true, json)
    }

    /**
     * Here the screen arrives as a String and is lowercased, and type is written as
     * item.type.type.
     */
    fun trackItemDeleted(item: Item, onDevice: Boolean, screen: String) {
        val json = JSONObject()
        json.put("id", item.id)
        json.put("type", item.type.type)
        json.put("ondevice", onDevice)
        json.put("screen_id", screen.lowercase(Locale.getDefault()))
        Analytics.trackEvent("ITEM_DELETED", true, json)
    }

    /**
     * Unlike trackItemDeleted, the screen is written as given, not lowercased, and type is
     * item.type itself. The item's id goes to song_id, the itemId argument goes to item_id, and
     * module_id is written only when parentId is not null.
     */
    fun trackShare(item: Item, screen: String, itemId: String) {
        val jsonObject = JSONObject()
        jsonObject.put("id", "share")
        jsonObject.put("screen_id", screen)
        jsonObject.put(AnalyticsKeys.itemId, itemId)
        jsonObject.put("type", item.type)
        jsonObject.put("song_id", item.id)
        item.parentId?.let {
            jsonObject.put("module_id", it)
        }
        Analytics.trackEvent("SHARE", false, jsonObject)
    }

    /**
     * Writes module_id only when moduleId is not null.
     */
    fun trackVideoRequest(songId: String, moduleId: String?, userId: String) {
        val jsonObject = JSONObject()
        jsonObject.put("song_id", songId)
        jsonObject.put("user_id", userId)
        moduleId?.let {
            jsonObject.put("module_id", it)
        }
        Analytics.trackEvent("VIDEO_REQUEST", false, jsonObject)
    }
}
