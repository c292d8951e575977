package com.dalvetix.base.notification

import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import app.data.model.ComponentType
import com.dalvetix.music.video.notification.NotificationChannelType
import com.dalvetix.music.video.notification.NotificationChannels

/**
 * Notification builders on the app's channel of each kind (the channel is created on Android O and
 * later).
 */
object NotificationBuilderFactory {
    fun createBuilder(type: ComponentType, context: Context): NotificationCompat.Builder =
        createBuilder(context, NotificationChannelType.valueOf(type.name))

    fun createBuilder(context: Context, type: NotificationChannelType): NotificationCompat.Builder {
        val channelId = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) NotificationChannels.createChannel(type) else type.name
        return NotificationCompat.Builder(context, channelId)
    }
}
