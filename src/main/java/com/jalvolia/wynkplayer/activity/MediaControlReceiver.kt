/*
 * Drives the picture-in-picture player from "media_control" broadcasts by reading the integer
 * "control_type" extra. Type 1 resumes and type 2 pauses. Each stores the PlayerEvents result in
 * activity.isReleased, flips the PipActivity active flag and calls the YouTube player, which is
 * skipped while the player is null. Other types and actions are only logged.
 */
package com.jalvolia.wynkplayer.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.jalvolia.wynkplayer.player.PlayerEvents
import app.log.Logger

internal class MediaControlReceiver(private val activity: PipActivity) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent?) {
        if (intent == null) return
        when(intent?.action) {
            "media_control" -> {
                // A missing extra reads as 0, which falls through to the logging branch.
                when(intent?.getIntExtra("control_type", 0)) {
                    // play
                    1 -> {
                        activity.isReleased = PlayerEvents.handlePlay()
                        PipActivity.setActive(true)
                        activity.youTubePlayer?.play()
                    }
                    // pause
                    2 -> {
                        activity.isReleased = PlayerEvents.handlePause()
                        activity.youTubePlayer?.pause()
                        PipActivity.setActive(false)
                    }
        else -> {
                        Logger.debug("Pip control clicked")
                    }
                }
            }

            else -> Logger.debug(intent?.action + " received but action not registered")
        }
    }
}
