/*
 * Expands the mini player only while the app is in the foreground, then sets video visibility from
 * the shuffle state.
 */
package com.dalvetix.music.video.features.home.ui

import com.dalvetix.music.video.WynkApplication
import com.dalvetix.music.video.player.PlayerConnection

internal class PlayerResumeLambda(private val activity: HomeActivity) : Function0<Unit> {
    override fun invoke() {
        if ((activity.application as WynkApplication).isAppInForeground) {
            // A null miniPlayerViewHolder means nothing expands.
            activity.miniPlayerViewHolder?.expandPlayer()
        }
        // Runs whether or not the app is in the foreground.
        PlayerConnection.setVideoVisible(PlayerConnection.isShuffling())
    }
}
