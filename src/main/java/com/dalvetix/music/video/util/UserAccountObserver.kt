/*
 * Reacts to account changes by checking the core's msisdn rather than the passed account. When the
 * msisdn is non-empty, it syncs the unique id and app language to MoEngageManager and tracks
 * registration.
 */
package com.dalvetix.music.video.util

import android.app.Application
import androidx.lifecycle.Observer
import app.core.WynkCore as CoreManager
import com.dalvetix.core.model.UserAccount
import com.dalvetix.core.util.CorePrefManager

class UserAccountObserver(private val application: Application) : Observer<UserAccount> {

    override fun onChanged(userAccount: UserAccount?) {
        if (CoreManager.getInstance().getMsisdn().isNotEmpty()) {
            MoEngageManager.updateUniqueId(application)
            MoEngageManager.setAppLanguage(application)
            MoEngageManager.trackRegister()
            // A persisted flag makes the Play Store install event fire once per stored
            // preferences, not once per account change.
            if (!CorePrefManager.getInstance().isPlayStoreInstallTracked) {
                CorePrefManager.getInstance().isPlayStoreInstallTracked = true
                MoEngageManager.trackPlayStoreInstall()
            }
        }
    }
}
