/*
 * Formats durations as clock strings: formatSeconds takes seconds and formatMillisPadded takes
 * milliseconds. Both pad fields to two digits and add an hour field only when hours are positive.
 */
package com.dalvetix.core.util

import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Minutes and seconds are what remains after removing whole hours and minutes: 3725 gives hours 1,
 * minutes 62 − 60 = 2 and seconds 3725 − 3720 = 5, so "01:02:05"; 59 gives "00:59".
 */
fun formatSeconds(duration: Int): String {
    val timeString = StringBuilder()
    val hours = TimeUnit.SECONDS.toHours(duration.toLong())
    if (hours > 0) {
        timeString.append(
                String.format(
                        Locale.US,
                        "%02d:",
                        hours))
    }

    timeString.append(
            String.format(
                    "%02d:%02d",
                    TimeUnit.SECONDS.toMinutes(duration.toLong()) - TimeUnit.HOURS.toMinutes(hours),
                    TimeUnit.SECONDS.toSeconds(duration.toLong()) - TimeUnit.MINUTES.toSeconds(TimeUnit.SECONDS.toMinutes(duration.toLong()))
            ))

    return timeString.toString()
}

/**
 * A space is always placed before the minutes: 3723000 ms gives "01: 02:03", and 65000 ms gives "
 * 01:05".
 */
fun formatMillisPadded(ms: Long): String {
    val hr = ms.toInt() / 3600000
    var rem = ms % 3600000
    val mn = rem.toInt() / 60000
    rem %= 60000
    val sec = rem.toInt() / 1000
    return ((if (hr > 0) String.format(Locale.US, "%02d", hr) + ":" else "")
            + " " + String.format(Locale.US, "%02d", mn)
            + ":" + String.format(Locale.US, "%02d", sec)
            )
}
