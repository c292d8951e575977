/*
 * Reacts to a screen-off broadcast while the player is loading or in video mode. It calls
 * setShuffle(true), sets video visibility, saves a PlayerModeState holding the activity's playing
 * flag, and sends a standby AV-switch event to both AnalyticsTracker and MoEngageManager. The same
 * item id, position and mode type go to both trackers.
 */
package com.dalvetix.music.video.features.home.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.player.MediaType
import com.dalvetix.core.model.PlayerModeSwitched as PlayerModeState
import com.dalvetix.music.video.player.PlayerConnection
import com.dalvetix.music.video.util.AnalyticsTracker
import com.dalvetix.music.video.util.MoEngageManager

class ScreenOffReceiver internal constructor(private val activity: HomeActivity) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
        // A null intent is ignored.
        if (intent != null) {
            when (intent.action) {
                Intent.ACTION_SCREEN_OFF -> {
                    // In any mode other than VIDEO, the player is left untouched unless it is
                    // loading.
                    if (PlayerConnection.isLoading() || PlayerConnection.getMode() === MediaType.VIDEO) {
                        PlayerConnection.setShuffle(true)
                        // Video stays visible when the player is ready or the activity reports
                        // playing.
                        PlayerConnection.setVideoVisible(PlayerConnection.isReady() || activity.isPlaying)
                        activity.corePrefManager.setPlayerModeState(PlayerModeState(true, activity.isPlaying))
                        AnalyticsTracker.trackAvSwitch(PlayerConnection.getItem()?.getId(), PlayerConnection.getCurrentPosition(), PlayerConnection.getMode().type, "standby")
                        MoEngageManager.trackAvSwitch(PlayerConnection.getItem()?.getId(), PlayerConnection.getCurrentPosition(), PlayerConnection.getMode().type, "standby")
                    }
                }
                else -> {
                    // Any other action is only logged.
                    timber.log.Timber.d(intent.action + " received but action not registered")
                }
            }
        }
    }
}
