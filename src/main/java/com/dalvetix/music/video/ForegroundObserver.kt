/*
 * Observes the app-foreground flag and sends a foreground or background analytics event tagged
 * with the application's current screen.
 */
package com.dalvetix.music.video

import androidx.lifecycle.Observer
import com.dalvetix.music.video.util.AnalyticsTracker

internal class ForegroundObserver(private val application: WynkApplication) : Observer<Boolean> {
    override fun onChanged(appInForeground: Boolean) {
        if (appInForeground) {
            // getCurrentScreen stays null until a screen has been set, so the tracker can receive
            // null.
            AnalyticsTracker.trackAppForeground(application.getCurrentScreen());
        } else {
            AnalyticsTracker.trackAppBackground(application.getCurrentScreen());
        }
    }
}
