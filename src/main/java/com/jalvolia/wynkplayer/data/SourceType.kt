/*
 * Labels media by origin, online, downloaded or on-device, and format.
 */
package com.jalvolia.wynkplayer.data

public enum class SourceType {
    ONLINE_HLS, ONLINE_MP3, DOWNLOADED_MP3, DOWNLOADED_HLS, ON_DEVICE_MP3
}
