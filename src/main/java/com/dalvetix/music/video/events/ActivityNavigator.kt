/*
 * Wraps one BaseActivity and turns navigation requests into work on it. It opens the web view
 * screen through the activity's nav, clears the back stack, finishes the activity and opens this
 * app's system details page. It also shows a storage permission dialog whose confirm, cancel and
 * close actions all reach one DialogActionListener.
 */
package com.dalvetix.music.video.events

import android.content.Intent
import android.net.Uri
import android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
import com.dalvetix.music.video.screen.Screen
import com.dalvetix.music.video.R
import com.dalvetix.music.video.callback.DialogActionListener
import com.dalvetix.music.video.helper.AppPrefManager
import com.dalvetix.music.video.view.DialogBuilder
import com.dalvetix.music.video.webview.WebViewActivity
import app.permission.Permission
import app.permission.PermissionChecks
import java.util.Locale

open class ActivityNavigator constructor(private val activity: BaseActivity) {

    /**
     * Method to open the webview
     * @param url , url to open in webview
     * @param title nullable , toolbar title
     */
    fun openWebView(
        url: String,
        title: String?,
        sourceScreen: Screen
    ) {
        val intent = Intent(activity, WebViewActivity::class.java)
        intent.putExtra("url_web_view", url)
        intent.putExtra("toolbar_title", title)
        // The screen value is lowercased with the device's default locale, so a value of "HOME" is
        // sent as "home".
        intent.putExtra("source_screen", sourceScreen.value.lowercase(Locale.getDefault()))
        activity.nav.launchActivity(intent)
    }

    fun navigateBack() {
        activity.nav.clearBackStack()
    }

    fun closeActivity() {
        activity.finish()
    }

    fun openSystemSettingsScreen(permissionRequested: Boolean = false) {
        if (permissionRequested) {
            // Stores in preferences that permission was asked for before the user is sent to
            // settings; with the default false nothing is stored.
            AppPrefManager.instance.setPermissionRequested(true)
        }
        val intent = Intent(ACTION_APPLICATION_DETAILS_SETTINGS).apply {
            // NEW_TASK starts the settings page in a new task instead of on top of this activity.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // The package URI makes the details page show this app.
            data = Uri.fromParts("package", activity.packageName, null)
        }
        activity.startActivity(intent)
    }

    /**
     * Method to show storage permission needed dialog.
     * @param listener receives the confirm, cancel and close actions of the dialog.
     */
    fun showStoragePermissionDialog(
        listener: DialogActionListener
    ) {
        var description = activity.getString(R.string.subtitle_dialog_permission)
        // If WRITE_EXTERNAL_STORAGE is not granted, the message switches to the settings text;
        // otherwise the default text stays.
        if (!PermissionChecks.hasAllPermissions(
                activity,
                Permission.WRITE_EXTERNAL_STORAGE.permission
            )
        ) {
            description = activity.getString(R.string.subtitle_dialog_permission_settings)
        }
        // The same listener is also the close listener, so it hears the dialog closing as well as
        // the two button clicks.
        DialogBuilder(activity)
            .setTitle(activity.getString(R.string.title_dialog_permission))
            .setMessage(description)
            .setTag("storage_permission")
            .setPositiveButton(
                R.string.confirm,
                ConfirmClickListener(listener)
            )
            .setNegativeButton(
                R.string.cancel,
                CancelClickListener(listener)
            )
            .setOnDialogCloseListener(listener)
            .show()
    }

}
