/*
 * Stateless device and formatting helpers: free storage in megabytes through StatFs with API-level
 * fallbacks, SDK version checks, an MD5 hex digest, null-aware equality, a minutes-and-seconds
 * formatter and the package's first install time. AnalyticsTracker.isWithinDays relies on
 * getInstallDate to measure days since install.
 */
package com.dalvetix.core.util

import android.annotation.TargetApi
import android.app.Application
import android.content.pm.PackageManager
import android.os.Build
import android.os.Environment
import android.os.StatFs
import app.log.Logger
import java.io.File
import java.math.BigInteger
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Date

object DeviceUtils {

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    fun getFreeSpaceMb(path: String): Double {
        try {
            // Prepare to work with the file path
            File(path).apply {
                // Just create if not exists
                mkdirs()
            }

            // Get free space
            StatFs(path).apply {
                return ((getAvailableBlocks(this) / 1024f) * (getBlockSize(this) / 1024f)).toDouble()
            }
        } catch (e: IllegalArgumentException) {
        }
        return -1.0
    }

    /**
     * Below API 18 only the Int getters exist, so both helpers widen them to Long.
     */
    fun getBlockSize(statFs: StatFs): Long {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2)
            statFs.blockSizeLong
        else
            statFs.blockSize.toLong()
    }

    fun getAvailableBlocks(statFs: StatFs): Long {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2)
            statFs.availableBlocksLong
        else
            statFs.availableBlocks.toLong()
    }

    fun isHoneycombOrLater(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB
    }

    fun isKitKatOrLater(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
    }

    /**
     * BigInteger(1, …) reads the digest as positive, and toString(16) drops leading zeros, so the
     * result can be shorter than 32 characters. Returns null if MD5 is unavailable.
     */
    fun md5(input: String): String? {
        var result: String? = null
        try {
            val md = MessageDigest.getInstance("MD5")
            val hashBytes = md.digest(input.toByteArray())
            val bigInt = BigInteger(1,hashBytes)
            result = bigInt.toString(16)
        } catch (e: NoSuchAlgorithmException) {
            Logger.error(e, "Error in converting to md5 hash")
        }
        return result
    }

    /**
     * Two nulls count as equal; a null against a non-null is not equal; otherwise equals decides.
     */
    fun areEqual(a: Any?, b: Any?): Boolean {
        return if (a != null && b != null) a == b else a == null && b == null
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    fun isExternalStorageBuiltIn(): Boolean {
        // From Honeycomb on, emulated storage counts as built in; earlier, storage that is not
        // removable counts.
        return if (isHoneycombOrLater()) Environment.isExternalStorageEmulated() else !Environment.isExternalStorageRemovable()
    }

    /**
     * Minutes are not padded: 3723000 ms gives hr 1, mn 2, sec 3 and so "1:2:03". A negative input
     * makes the parts negative and falls back to "0:00".
     */
    fun formatMillis(ms: Long): String {
        val hr = ms.toInt() / 3600000
        var rem = ms % 3600000
        val mn = rem.toInt() / 60000
        rem %= 60000
        val sec = rem.toInt() / 1000
        val hrPrefix = if (hr > 0) "$hr:" else ""
        val secText = if (sec < 10) "0$sec" else "$sec"
        return if (mn >= 0 && hr >= 0 && sec >= 0) "$hrPrefix$mn:$secText" else "0:00"
    }


    /**
     * firstInstallTime is epoch milliseconds; returns null when the package lookup fails.
     */
    fun getInstallDate(application: Application): Date? {
        try {
            val packageInfo = application.packageManager.getPackageInfo(application.packageName, PackageManager.GET_PERMISSIONS)
            return Date(packageInfo.firstInstallTime)
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return null
    }
}
