/*
 * Creates Android notification channels on demand and returns their ids for use when building
 * notifications. setApplication must run before any other call, because the lateinit application
 * supplies the package name for ids, the sound URI and the system NotificationManager.
 * createChannel derives an id and name from the type, sets importance, light, sound and
 * lock-screen visibility, and then registers the channel only if no channel with that id exists
 * yet.
 */
package com.dalvetix.music.video.notification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.graphics.Color
import android.media.AudioAttributes
import android.net.Uri
import com.dalvetix.music.video.R
import android.app.Application

object NotificationChannels {
    /**
     * Unset until setApplication is called; any earlier read throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var application: Application

    fun setApplication(application: Application) {
        NotificationChannels.application = application
    }

    fun createChannel(notificationChannelType: NotificationChannelType): String {
        val channelId: String = getChannelId(notificationChannelType)
        val channelName: String = getChannelName(notificationChannelType)
        // Player, download, rolled-up and sleep-timer channels get low importance, which Android
        // shows without sound; hotspot and common channels get default importance.
        val importance = if (notificationChannelType === NotificationChannelType.PLAYER || notificationChannelType === NotificationChannelType.DOWNLOAD
            || notificationChannelType === NotificationChannelType.ROLLED_UP || notificationChannelType === NotificationChannelType.SLEEP_TIMER
        ) NotificationManager.IMPORTANCE_LOW else NotificationManager.IMPORTANCE_DEFAULT
        val notificationChannel = NotificationChannel(channelId, channelName, importance)
        notificationChannel.lightColor = Color.BLUE
        // Only the common channel gets the bundled raw notification sound; the other channels keep
        // whatever sound the channel defaults to.
        if (notificationChannelType === NotificationChannelType.COMMON) {
            notificationChannel.setSound(
                Uri.parse("android.resource://" + application.packageName + "/" + R.raw.notification), AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .build()
            )
        }
        notificationChannel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
        val notificationManager = application.baseContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Once a channel exists, the system and user own its settings, so an existing channel is
        // left alone; changes to importance or sound here will not reach devices that already have
        // it.
        if (notificationManager.getNotificationChannel(getChannelId(notificationChannelType)) == null) {
            notificationManager.createNotificationChannel(notificationChannel)
        }
        return channelId
    }

    /**
     * The package-name prefix keeps ids unique to this app; for example, PLAYER gives
     * "<package>:player_service_channel".
     */
    private fun getChannelId(notificationChannelType: NotificationChannelType): String {
        return application.packageName +
                ":" +
                (when (notificationChannelType) {
                    NotificationChannelType.PLAYER -> "player_service_channel"
                    NotificationChannelType.DOWNLOAD -> "download_service_channel"
                    NotificationChannelType.HOTSPOT -> "hotspot_service_channel"
                    NotificationChannelType.ROLLED_UP -> "rolled_up_notification_channel"
                    NotificationChannelType.COMMON -> "common_notification_channel"
                    NotificationChannelType.SLEEP_TIMER -> "sleep_timer"
                })
    }

    /**
     * These are the names users see; COMMON falls to the else branch and is named General
     * Notification.
     */
    private fun getChannelName(notificationChannelType: NotificationChannelType): String {
        return when (notificationChannelType) {
            NotificationChannelType.PLAYER -> {
                "Player Notification"
            }
            NotificationChannelType.DOWNLOAD -> {
                "Song Download Notification"
            }
            NotificationChannelType.HOTSPOT -> "Wynk Direct Hotspot Notification"
            NotificationChannelType.ROLLED_UP -> "Wynk Rolled Up Notification"
            NotificationChannelType.SLEEP_TIMER -> "Sleep Timer Notification"
            else -> "General Notification"
        }
    }
}
