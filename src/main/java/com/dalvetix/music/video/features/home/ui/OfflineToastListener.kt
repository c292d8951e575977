/*
 * Handles the offline toast action: hides the network toast, tracks an offline_toast event, then
 * loads and plays offline songs.
 */
package com.dalvetix.music.video.features.home.ui

import com.dalvetix.data.content.model.ItemType
import com.dalvetix.data.shared.enumClasses.LocalPackages
import com.dalvetix.music.video.util.AnalyticsTracker
import com.dalvetix.music.video.view.widget.ToastLayout

class OfflineToastListener internal constructor(private val activity: HomeActivity) : ToastLayout.ActionClickListener {
    override fun onNetworkUnavailableAction() {
        activity.hideNetworkToast()
        AnalyticsTracker.trackEvent(null, "offline_toast", null)
        // The ALL_OFFLINE_SONGS package id is requested as a playlist, with both flags false.
        activity.fetchItemAndPlay(LocalPackages.ALL_OFFLINE_SONGS.id, ItemType.PLAYLIST, false, false)
    }
}
