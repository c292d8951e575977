/*
 * Starts AppsFlyer when the user account LiveData emits, then detaches the observer that
 * AnalyticsTracker holds.
 */
package com.dalvetix.core.util

import android.content.Context
import androidx.lifecycle.Observer
import app.core.WynkCore
import com.dalvetix.core.model.UserAccount

internal class UserAccountObserver internal constructor(private val context: Context) :
    Observer<UserAccount> {
    override fun onChanged(userAccount: UserAccount?) {
        // Any emission triggers the init, including a null account.
        AnalyticsTracker.initAppsFlyer(context)
        WynkCore.getInstance().getUserAccountLiveData().removeObserver(
        AnalyticsTracker.liveDataObserver)
    }

}
