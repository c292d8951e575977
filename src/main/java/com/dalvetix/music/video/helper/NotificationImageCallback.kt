/*
 * Hands the result of a cover-image load back to PlayerNotificationHelper for the player state
 * captured when it was created: a loaded bitmap becomes the large icon, and a drawable result uses
 * the default bitmap.
 */
package com.dalvetix.music.video.helper

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import app.image.ImageLoadListener

class NotificationImageCallback(
    private val notificationHelper: PlayerNotificationHelper,
    private val playerState: Int
) : ImageLoadListener {

    override fun onBitmapLoaded(bitmap: Bitmap) {
        notificationHelper.setImageAndShowNotification(playerState, bitmap)
    }

    override fun onDrawableLoaded(drawable: Drawable?) {
        notificationHelper.setImageAndShowNotification(playerState, notificationHelper.defaultBitmap)
    }
}
