package com.dalvetix.core.deviceUtils

import android.content.Context
import android.content.pm.ApplicationInfo

/**
 * Reads the build flavour of the installed app: true for a debuggable (debug) build.
 */
object ConfigFileReader {
    @JvmStatic
    fun readConfig(context: Context): Boolean =
        (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
}
