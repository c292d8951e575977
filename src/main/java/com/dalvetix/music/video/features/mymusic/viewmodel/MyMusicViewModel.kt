/*
 * Holds an optional home navigator. When observeAccount is called, it asks the navigator to open
 * with animation, then records a settings analytics event tagged with the lowercased My Music
 * screen id.
 */
package com.dalvetix.music.video.features.mymusic.viewmodel

import android.app.Application
import android.os.Bundle
import com.dalvetix.music.video.events.DownloadViewModel
import com.dalvetix.music.video.features.home.ui.HomeNavigator
import com.dalvetix.music.video.screen.Screen
import com.dalvetix.music.video.util.AnalyticsTracker
import javax.inject.Inject

class MyMusicViewModel @Inject constructor(private val app: Application) :
        DownloadViewModel(app) {

    private var activityRouter: HomeNavigator? = null

    fun setActivityRouter(homeActivityRouter: HomeNavigator) {
        this.activityRouter = homeActivityRouter
    }

    fun observeAccount() {
        // If setActivityRouter was never called, navigation is skipped but the event below is
        // still tracked.
        activityRouter?.openWithAnimation()

        val bundle = Bundle()
        bundle.putString("screen_id",
                Screen.MY_MUSIC.value.toLowerCase())
        AnalyticsTracker.trackEvent(
                null,
                "settings",
                bundle)
    }
}
