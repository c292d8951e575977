/*
 * Applies the result of a stream-quality update on the device. Both paths store a quality in the
 * core singleton, post a settings change event for the audio-quality item and re-enable the view
 * that started the request. On error the old quality is stored again and a connectivity toast is
 * shown. On success the new quality is stored and an analytics event records its code.
 */
package com.dalvetix.music.video.di.settings.mapping

import android.content.Context
import android.view.View

import app.analytics.AnalyticsTracker
import app.core.WynkCore as CoreDataManager
import app.eventbus.EventBusHelper

import com.dalvetix.core.util.SongQuality
import com.dalvetix.music.video.R
import com.dalvetix.music.video.events.SettingsPrefChangeEvent
import com.dalvetix.music.video.settings.items.SettingsItem
import com.dalvetix.music.video.util.showShortToast

import org.json.JSONObject

class AudioQualityCallback(private val view: View?,
                           private val context: Context
) : SettingUpdateCallback<SongQuality> {

    override fun onError(oldSetting: SongQuality) {
        view?.isEnabled = true
        CoreDataManager.getInstance().setAudioQuality(oldSetting)
        EventBusHelper.post(SettingsPrefChangeEvent(SettingsItem.AUDIO_QUALITY))
        context.showShortToast(R.string.failed_to_update_preference_please_make_sure_you_are_connected_to_internet)
    }

    override fun onSuccess(newSetting: SongQuality) {
        CoreDataManager.getInstance().setAudioQuality(newSetting)
        EventBusHelper.post(SettingsPrefChangeEvent(SettingsItem.AUDIO_QUALITY))
        val obj = JSONObject()
        obj.put("module_id", "streaming_quality")
        obj.put("songQuality", newSetting.code)
        AnalyticsTracker.trackEvent("SELECTED_QUALITY", false, obj)
        // The view is nullable, so a missing view is skipped. It is re-enabled only after storage,
        // the event and analytics are done.
        view?.isEnabled = true
    }

}
