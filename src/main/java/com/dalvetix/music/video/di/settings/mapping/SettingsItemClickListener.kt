/*
 * Sends a click on a settings row to the action for its item type, then logs a click analytics
 * event. setSettingsItem has to be called first; until then onClick returns at once. Each branch
 * opens a screen or dialog, flips a stored flag, or saves a debug toggle and exits the process.
 * Each branch also yields a screen id, and an empty id skips analytics.
 */
package com.dalvetix.music.video.di.settings.mapping

import android.content.Context
import android.view.View

import app.analytics.AnalyticsTracker
import app.core.WynkCore as CoreDataManager
import app.eventbus.EventBusHelper

import com.dalvetix.core.util.CorePrefManager
import com.dalvetix.music.video.events.SettingsPrefChangeEvent
import com.dalvetix.music.video.helper.AppPrefManager
import com.dalvetix.music.video.screen.Screen
import com.dalvetix.music.video.settings.SettingsInteraction
import com.dalvetix.music.video.settings.items.SettingsItem
import com.dalvetix.music.video.settings.items.SettingsListItem
import com.dalvetix.music.video.util.ShareHelper
import com.dalvetix.music.video.view.SettingsItemView

import org.json.JSONObject

class SettingsItemClickListener(private val context: Context,
        private val interactionManager: SettingsInteraction) : View.OnClickListener {

    private val configManager: CorePrefManager
            = CorePrefManager.getInstance()
    private val dataManager: CoreDataManager = CoreDataManager.getInstance()

    private var selectedItem: SettingsListItem? = null
    /**
     * Only this field drives onClick, and while it is null a click does nothing.
     */
    private var selectedType: SettingsItem? = null

    fun setSettingsItem(settingsListItem: SettingsListItem) {
        this.selectedItem = settingsListItem
        this.selectedType = settingsListItem.data
    }

    override fun onClick(view: View) {
        // The elvis return leaves onClick before any branch or analytics when no item was set.
        val screenId = when (selectedType ?: return) {

            SettingsItem.APP_LANGUAGE -> {
                interactionManager.getHomeRouter().openChangeAppLanguage()
                ""
            }

            SettingsItem.SONG_LANGUAGES -> {
                interactionManager.getHomeRouter().openChangeContentLanguage()
                "music_language"
            }

            SettingsItem.MOBILE_NUMBER -> {
                // Registered users get the change-number dialog and others the registration flow,
                // each logged under its own id.
                if (dataManager.isRegistered()) {
                    interactionManager.getHomeRouter().showChangeNumberDialog()
                    "change_number"
                } else {
                    interactionManager.getHomeRouter().openChangeMobileNumber()
                    "registration_started"
                }

            }

            SettingsItem.REFER_EARN -> {
                ShareHelper.shareApp(context)
                "share_app"

            }

            SettingsItem.DOWNLOAD_QUALITY -> {
                ProfileQualityDialog.showDownloadQualityDialog(context, view)
                "download_quality"
            }

            SettingsItem.DOWNLOAD_RECENT -> {
                //to show tick if downloading recent
                selectedType?.apply {
                    if (this.isChecked) {
                        (view as SettingsItemView).setCheckBoxChecked(false)
                        this.isChecked = false
                        AppPrefManager.getInstance().setDownloadRecent(false)
                    } else {
                        (view as SettingsItemView).setCheckBoxChecked(true)
                        this.isChecked = true
                        AppPrefManager.getInstance().setDownloadRecent(true)
                    }

                }
                ""
            }

            SettingsItem.AUDIO_QUALITY -> {
                ProfileQualityDialog.showStreamQualityDialog(context, view)
                "stream_quality"
            }

            SettingsItem.HELP_SUPPORT -> {
                interactionManager.getHomeRouter().openLibrary()
                "help_support"
            }

            SettingsItem.EDIT_PREFERENCE -> {
                DebugSettingsDialogs.showEditPreferenceDialog(context)
                ""
            }

            SettingsItem.ENVIRONMENT -> {
                DebugSettingsDialogs.showEnvironmentDialog(context)
                ""
            }

            SettingsItem.STRICT_MODE -> {
                // The flipped value is saved and the event posted before System.exit. Nothing
                // after the exit runs, so no analytics is sent for this branch.
                configManager.setStrictMode(configManager.isStrictModeEnabled().not())
                EventBusHelper.post(SettingsPrefChangeEvent(SettingsItem.STRICT_MODE))
                System.exit(0)
                ""
            }

            SettingsItem.LEAK_CANARY -> {
                // Same order as the strict-mode branch: the flag is saved, the event posted, then
                // the process exits.
                configManager.setLeakCanary(configManager.isLeakCanaryEnabled().not())
                EventBusHelper.post(SettingsPrefChangeEvent(SettingsItem.LEAK_CANARY))
                System.exit(0)
                ""
            }

            else -> ""
        }
        // For example, SONG_LANGUAGES yields "music_language", which is logged with the lowercased
        // settings screen value. APP_LANGUAGE yields "" and logs nothing.
        if (screenId.isNotEmpty()) {
            val obj = JSONObject()
            obj.put("id", screenId)
            // toLowerCase with no argument uses the default locale.
            obj.put("screen_id", Screen.SETTING.value.toLowerCase())
            AnalyticsTracker.trackClick(false, obj)
        }

    }
}
