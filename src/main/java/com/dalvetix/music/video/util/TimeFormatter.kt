/*
 * Formats a millisecond duration as m:ss, or h:m:ss from one hour up, with seconds zero-padded and
 * minutes not.
 */
package com.dalvetix.music.video.util

object TimeFormatter {

    fun formatDuration(msDuration: Long): String {
        // Example: 3,725,000 ms gives hours 1, minutes 2, seconds 5, so "1:2:05".
        val hours = msDuration.toInt() / (60 * 60 * 1000)
        val minutes = (msDuration % (60 * 60 * 1000)).toInt() / (60 * 1000)
        val seconds = (msDuration % (60 * 1000)).toInt() / 1000
        return (if (hours > 0) "$hours:" else "") +
                "$minutes" +
                ":" + if (seconds < 10) "0$seconds" else "$seconds"
    }
}
