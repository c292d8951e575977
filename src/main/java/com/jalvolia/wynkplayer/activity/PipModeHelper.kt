package com.jalvolia.wynkplayer.activity

import android.app.Activity
import android.app.PendingIntent
import android.app.PictureInPictureParams
import android.app.RemoteAction
import android.content.Intent
import android.graphics.Rect
import android.graphics.drawable.Icon
import android.util.Rational
import app.player.base.R

object PipModeHelper {
    fun enterPictureInPicture(
        activity: Activity,
        pictureInPictureParamsBuilder: PictureInPictureParams.Builder
    ) {
        // The ratio stays set on the builder, so each later build() from it carries 15:8.
        pictureInPictureParamsBuilder
            .setAspectRatio(Rational(15, 8)) // Set 15:8 aspect ratio.
            .build()

        val sourceRect = Rect().apply {
            exactCenterY()
        }
        pictureInPictureParamsBuilder.setSourceRectHint(sourceRect) // Set the animation from the source rectangle hint.

        activity.enterPictureInPictureMode(pictureInPictureParamsBuilder.build())

        // The pause action is added after entering picture-in-picture, so it reaches the window
        // through setPictureInPictureParams.
        addPictureInPictureAction(
            activity,
            pictureInPictureParamsBuilder,
            R.drawable.ic_pause,
            "Pause",
            2, // pause control type
            2 // request code
        )
    }

    /**
     * Replaces the builder's whole action list with this one action, then pushes the rebuilt
     * params to the activity.
     */
    fun addPictureInPictureAction(
        activity: Activity,
        pictureInPictureParamsBuilder: PictureInPictureParams.Builder,
        iconId: Int,
        title: String,
        controlType: Int,
        requestCode: Int
    ) {
        pictureInPictureParamsBuilder.apply {
            // PendingIntent matching ignores extras, so each control type needs its own request
            // code. With flags 0 an existing match is reused with its original extras.
            val broadcastIntent =
                PendingIntent.getBroadcast(
                    activity,
                    requestCode,
                    Intent("media_control")
                        .putExtra("control_type", controlType),
                    0
                )
            val icon = Icon.createWithResource(activity, iconId)
            val actions = arrayListOf(RemoteAction(icon, title, title, broadcastIntent)) // Create a new Arraylist to hold the remote action objects.

            setActions(actions) // Finally call the setActions() method on the builder and supply that ArrayList of actions.
            activity.setPictureInPictureParams(build()) //update pip mode
        }
    }
}
