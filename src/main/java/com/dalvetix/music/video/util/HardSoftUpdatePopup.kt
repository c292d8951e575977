/*
 * Decides from remote-config JSON whether to show a forced or a dismissable update dialog, and
 * records install and upgrade analytics. checkAndShowUpdate tests the hard-update config first,
 * then the soft one. isVersionApplicable parses each config into the shared appUpdateJson field,
 * which showDialog, invokeCtaClick, trackEvent and onDialogClose all read later, so a check must
 * run before any of them. updateType records which kind of dialog was shown last. The soft dialog
 * appears at most once per process, because isSoftUpdateShown is only ever set to true.
 */
package com.dalvetix.music.video.util

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import app.analytics.AnalyticsTracker
import com.dalvetix.music.video.util.AnalyticsTracker as AppInstallTracker
import app.remoteconfig.RemoteConfigManager
import com.google.gson.reflect.TypeToken
import com.dalvetix.core.util.CorePrefManager
import com.dalvetix.core.util.GsonHelper
import com.dalvetix.core.util.isNonEmpty
import com.dalvetix.music.video.BuildConfig
import com.dalvetix.music.video.events.BaseActivity
import com.dalvetix.music.video.features.home.ui.HomeNavigator
import com.dalvetix.music.video.view.DialogBuilder
import app.log.Logger
import org.json.JSONObject

object HardSoftUpdatePopup : DialogBuilder.OnDialogCloseListener {

    /**
     * Assigned only in isVersionApplicable, so reading it before any check throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var appUpdateJson: JSONObject
    private var isSoftUpdateShown = false

    // 293 marks a hard update, 294 a dismissable soft update
    private var updateType: Int = 293

    /**
     * Only dismissals of a soft-update dialog are tracked.
     */
    override fun onDialogClose(dialog: Dialog?) {
        if (updateType == 294) {
            trackEvent("Popup", "POPUP_DISMISS")
        }
    }

    /**
     * A stored value of -1 counts as a new install. Any other stored code that differs from the
     * build counts as an upgrade: stored 40 with build 42 logs 40 to 42. The current code is then
     * stored, so each event fires once per version.
     */
    fun markVersionSeen() {
        val lastVersionCode = CorePrefManager.getInstance().lastSeenVersion
        if (lastVersionCode != -1 && BuildConfig.VERSION_CODE != lastVersionCode) {
            AppInstallTracker.trackAppUpdated(lastVersionCode, BuildConfig.VERSION_CODE)
        }
        if (lastVersionCode == -1) {
            AppInstallTracker.trackAppInstallNew()
        }
        CorePrefManager.getInstance().lastSeenVersion = BuildConfig.VERSION_CODE
    }

    fun checkAndShowUpdate(context: Context, homeActivityRouter: HomeNavigator) {
        // A hard update wins when both apply. Each check overwrites appUpdateJson, so showDialog
        // gets the JSON of the config that matched.
        if (RemoteConfigManager.hardUpdate.isNonEmpty() && isVersionApplicable(RemoteConfigManager.hardUpdate)) {
            showDialog(context, homeActivityRouter, appUpdateJson, 293)
        } else if (RemoteConfigManager.softUpdate.isNonEmpty() && !isSoftUpdateShown && isVersionApplicable(RemoteConfigManager.softUpdate)) {
            showDialog(context, homeActivityRouter, appUpdateJson, 294)
        }
    }

    /**
     * A non-empty all_versions list is an exact set of accepted codes. Otherwise the build must
     * fall inside the inclusive min_version..max_version range, so min 10 and max 20 accept 10
     * through 20. Missing bounds or malformed or null input throw, are logged, and give false.
     */
    private fun isVersionApplicable(hardSoftUpdate: String?): Boolean {
        try {
            appUpdateJson = JSONObject(hardSoftUpdate)
            // The array is serialized back to text so GsonHelper can parse it as a List<Int>. An
            // absent key becomes an empty list and falls through to the range check.
            val listString = appUpdateJson.optJSONArray("all_versions")?.toString() ?: "[]"
            val listType = object : TypeToken<List<Int>>() {}.type
            val versions: List<Int> = GsonHelper.fromJsonList(listString, listType)
            return if (versions.isNotEmpty()) {
                versions.contains(BuildConfig.VERSION_CODE)
            } else BuildConfig.VERSION_CODE >= appUpdateJson.getInt("min_version") && BuildConfig.VERSION_CODE <= appUpdateJson.getInt("max_version")
        } catch (e: Exception) {
            Logger.logError(Exception("Exception while parsing Hard/Soft Update data"))
        }
        return false
    }

    private fun showDialog(context: Context, homeActivityRouter: HomeNavigator, appUpdateJson: JSONObject, type: Int) {
        // Set before building, so tracking and the close listener report this dialog's kind.
        updateType = type
        try {
            val builder = if (type == 293) {
                // The cast requires a BaseActivity. A ClassCastException is caught below like any
                // other failure, so no dialog appears.
                DialogBuilder(context as BaseActivity, false).also {
                    it.removeCloseIcon()
                }
            } else {
                DialogBuilder(context as BaseActivity, true)
            }

            builder.setTag("hard_soft_update")

            // Each optional field is applied only when non-empty, so the config decides which
            // parts appear.
            if (appUpdateJson.optString("popup_title").isNonEmpty()) {
                builder.setTitle(appUpdateJson.optString("popup_title"))
            }

            if (appUpdateJson.optString("popup_desc").isNonEmpty()) {
                builder.setMessageTitle(appUpdateJson.optString("popup_desc"))
            }
            if (appUpdateJson.optString("popup_image_URL").isNonEmpty()) {
                builder.setContentImageUrl(appUpdateJson.optString("popup_image_URL"))
                builder.setContentImageClickListener(
                        RailClickListener(homeActivityRouter))
            }
            if (appUpdateJson.optString("popup_action").isNonEmpty()) {
                builder.setPositiveButton(appUpdateJson.optString("popup_action"),
                        RailDialogClickListener(homeActivityRouter))
            }

            builder.apply {
                setCloseOnButtonClick(false)
                setOnDialogCloseListener(HardSoftUpdatePopup)
                // The flag is set before show(), so the soft dialog counts as shown even if show()
                // throws.
                if (type == 294) {
                    isSoftUpdateShown = true
                }
                show()
            }

            trackEvent("Popup", "POPUP_SHOW")

        } catch (e: Exception) {
            Logger.logError(Exception("Exception while parsing Hard/Soft Update data"))
        }
    }

    /**
     * Uses the JSON from the latest check; an absent popup_deeplink is passed as an empty string.
     */
    internal fun invokeCtaClick(homeActivityRouter: HomeNavigator) {
        trackEvent("cta", "CLICK")
        homeActivityRouter.openPlayStore(appUpdateJson.optString("popup_deeplink"))
    }

    /**
     * Builds the payload from appUpdateJson and updateType. A CLICK action goes to trackClick; any
     * other action goes to trackEvent under its own name, with null becoming empty.
     */
    private fun trackEvent(id: String?, action: String?) {
        val event = JSONObject().apply {
            put("id", id)
            put("rail_title", appUpdateJson.optString("popup_title"))
            put("type", if (updateType == 294) "dismissable" else "non_dismissable")
            put("module_id", appUpdateJson.optString("popup_ID"))
        }
        if (action == "CLICK") {
            AnalyticsTracker.trackClick(false, event)
        } else {
            AnalyticsTracker.trackEvent(action.orEmpty(), false, event)
        }
    }

}
