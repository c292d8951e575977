/*
 * Limits how often each key may pass, keeping the last accepted time for each key and saving the
 * map as JSON in CorePrefManager under the type string. Because it loads that stored map on
 * construction, the limits carry over between runs that use the same type. tryAcquire reads and
 * updates the map under the instance lock.
 */
package com.dalvetix.data.content.utils

import androidx.collection.ArrayMap
import com.google.gson.Gson
import timber.log.Timber
import com.dalvetix.core.util.CorePrefManager

import java.util.concurrent.TimeUnit

class RateLimiter(interval: Int, timeUnit: TimeUnit, private val type: String) {
    private val intervalMillis: Long
    private var timestamps: ArrayMap<String, Long> = ArrayMap()

    init {
        // The interval is kept in milliseconds; for example, 5 MINUTES gives 300000.
        intervalMillis = timeUnit.toMillis(interval.toLong())
        loadTimestamps()
    }

    private fun loadTimestamps() {
        val type = TimestampMapTypeToken().type
        val gson = Gson()
        // this.type is the preference key, while the local type is the Gson Type.
        val pr = CorePrefManager.getInstance().getString(this.type)
        // Gson gives null for a missing or empty stored string, so the empty map is kept.
        val timestamps = gson.fromJson<ArrayMap<String, Long>>(pr, type)
        if (timestamps != null) {
            this.timestamps = timestamps
            Timber.d(this.timestamps.toString())
        }
    }

    private fun currentTime(): Long {
        return System.currentTimeMillis()
    }

    private fun saveTimestamps() {
        // Saves the whole map each time, replacing the stored copy.
        CorePrefManager.getInstance().putString(
            type,
            Gson().toJson(timestamps, ArrayMap::class.java) ?: ""
        )
    }

    @Synchronized
    fun tryAcquire(key: String): Boolean {
        val lastUrlRequestTime = timestamps[key]
        val currentTime = currentTime()

        if (lastUrlRequestTime == null) {
            timestamps[key] = currentTime
            saveTimestamps()
            return true
        }
        // Strictly greater: with a 60000 ms interval, a call 60000 ms later is refused and one
        // 60001 ms later passes. A refused call leaves the stored time unchanged.
        if (currentTime - lastUrlRequestTime > intervalMillis) {
            timestamps[key] = currentTime
            saveTimestamps()
            return true
        }
        return false
    }

    @Synchronized
    fun reset() {
        // Clears only the in-memory map; the stored copy stays until the next accepted call saves
        // it.
        timestamps.clear()
    }
}
