package com.dalvetix.core.util

import android.app.ActivityManager
import android.content.Context
import java.io.File

/**
 * Hardware figures for DeviceYearEstimator: core count, top CPU clock (kHz) and total RAM (bytes).
 */
object DeviceSpecs {
    const val unknownSpecValue = -1

    val coreCount: Int
        get() = NUMBER_OF_THREADS

    /** The highest cpuinfo_max_freq over the cores, or unknownSpecValue when none can be read. */
    val cpuMaxFrequency: Int
        get() {
            var max = unknownSpecValue
            for (i in 0 until coreCount) {
                val freq = runCatching {
                    File("/sys/devices/system/cpu/cpu$i/cpufreq/cpuinfo_max_freq").readText().trim().toInt()
                }.getOrNull() ?: continue
                if (freq > max) max = freq
            }
            return max
        }

    fun getTotalMemory(context: Context): Long {
        val memoryInfo = ActivityManager.MemoryInfo()
        (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).getMemoryInfo(memoryInfo)
        return memoryInfo.totalMem
    }
}
