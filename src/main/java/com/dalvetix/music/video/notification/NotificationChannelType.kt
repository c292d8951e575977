/*
 * Kinds of notification channel; each one maps to a single channel id in NotificationChannels.
 */
package com.dalvetix.music.video.notification

enum class NotificationChannelType {
    COMMON,
    PLAYER,
    DOWNLOAD,
    HOTSPOT,
    ROLLED_UP,
    SLEEP_TIMER
}
