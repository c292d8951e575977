/*
 * Lists the streaming quality levels, each with a short code, a bitrate value and a string
 * resource for its title. The companion object maps codes back to levels and falls back to AUTO
 * for unknown codes, and it can list every level except AUTO.
 */
package com.dalvetix.core.util

import androidx.annotation.StringRes
import app.core.StringIds
import java.util.HashMap
import java.util.Locale

/**
* Song qualities with their corresponding bitrate values.
*/

const val BITRATE_AUTO   = -1
const val BITRATE_HIGH   = 128
const val BITRATE_MEDIUM = 64
const val BITRATE_LOW    = 32
const val BITRATE_HD    = 320

enum class SongQuality constructor(val code:String, val intCode: Int, @param:StringRes @field:StringRes val title: Int) {
    AUTO("a", BITRATE_AUTO, StringIds.music_quality_auto_text),
    /**
     * intCode is the bitrate times 1000, so HD is 320,000; AUTO keeps -1 unscaled.
     */
    HD("hd", BITRATE_HD * 1000, StringIds.music_quality_hd_text),
    HIGH("h", BITRATE_HIGH * 1000, StringIds.music_quality_high_text),
    MID("m", BITRATE_MEDIUM * 1000, StringIds.music_quality_mid_text),
    LOW("l", BITRATE_LOW * 1000, StringIds.music_quality_low_text);

    companion object {
        /**
         * Built once from all constants, so lookups by code take constant time.
         */
        private val sCodeToSongQualityMap = HashMap<String, SongQuality>().apply {
            for (songQuality in SongQuality.values()) {
                this[songQuality.code] = songQuality
            }
        }

        // All qualities except AUTO
        fun getSelectableQualities(): Array<SongQuality> {
            // The array starts filled with copies of the leading constants, and the loop
            // overwrites it to give [HD, HIGH, MID, LOW]. This relies on AUTO being declared
            // first.
            val qualities = Array(values().size - 1) { values()[it] }
            for (i in 1 until values().size) {
                qualities[i - 1] = values()[i]
            }
            return qualities
        }

        fun fromCode(qualityCode: String): SongQuality {
            // For example, " HD " becomes "hd" and maps to HD, while an unknown code such as "x"
            // maps to AUTO.
            val lowerCaseQuality = qualityCode.toLowerCase(Locale.US).trim { it <= ' ' }
            return if (sCodeToSongQualityMap.containsKey(lowerCaseQuality)) {
                sCodeToSongQualityMap[lowerCaseQuality] ?: AUTO
            } else {
                AUTO
            }
        }
    }
}
