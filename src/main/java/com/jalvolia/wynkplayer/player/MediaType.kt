/*
 * Tells audio media from video; only these two kinds exist.
 */
package com.jalvolia.wynkplayer.player

public enum class MediaType {
    AUDIO, VIDEO
}
