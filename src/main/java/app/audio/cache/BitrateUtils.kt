/*
 * Maps measured bandwidth to a SongQuality tier and a tier to its bitrates, and holds the bitrate
 * list that AudioFileCache uses for reference counts.
 */
package app.audio.cache

import com.dalvetix.core.util.SongQuality

object BitrateUtils {
    val defaultBitrates: IntArray
        get() {
            // A new array is built on each read, so a caller's changes do not reach later reads.
            return intArrayOf(32, 64, 128, 256, 320)
        }
    val bitrates: IntArray
        get() {
            // Returns the same BITRATES array every time, so a change by one caller is seen by
            // all.
            return BITRATES
        }

    fun qualityForBandwidth(bandwidthKbps: Float): SongQuality {
        // For example, 100 kbps gives MID. Negative or NaN input matches no band and keeps the LOW
        // default.
        var quality = SongQuality.LOW
        if (bandwidthKbps >= 0 && bandwidthKbps < 57.6f) {
            quality = SongQuality.LOW
        } else if (bandwidthKbps >= 57.6f && bandwidthKbps < 115.2f) {
            quality = SongQuality.MID
        } else if (bandwidthKbps >= 115.2f && bandwidthKbps < 230.4f) {
            quality = SongQuality.HIGH
        } else if (bandwidthKbps >= 230.4f) {
            quality = SongQuality.HD
        }
        return quality
    }

    /**
     * Get bitrates related to a particular quality.
     */
    fun bitratesFor(quality: SongQuality): IntArray {
        // HD is the only tier with two bitrates; any unlisted value falls back to 32.
        var bitrates = intArrayOf(32)
        if (quality === SongQuality.LOW) {
            bitrates = intArrayOf(32)
        } else if (quality === SongQuality.MID) {
            bitrates = intArrayOf(64)
        } else if (quality === SongQuality.HIGH) {
            bitrates = intArrayOf(128)
        } else if (quality === SongQuality.HD) {
            bitrates = intArrayOf(256, 320)
        }
        return bitrates
    }

    fun isMasterPlaylist(url: String?): Boolean {
        // The match is case-sensitive, so Master does not count; a null url gives false.
        return url?.contains("master", ignoreCase = false) ?: false
    }

    private val BITRATES: IntArray = intArrayOf(32, 64, 128, 256, 320)
}
