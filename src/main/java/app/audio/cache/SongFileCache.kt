/*
 * Helpers for finding, deleting and cleaning up downloaded song files and HLS cache specs, plus
 * device identity, user-agent and picture-in-picture checks. findFile is the shared lookup: it
 * walks each storage root, builds a relative path from the song's CacheSpec through buildPath, and
 * returns the first file StorageHelper accepts. deleteSong and findRentedFile build on it, and
 * cleanupFile goes through findRentedFile. cleanupCache and isRentValid instead start from the
 * auth URL stored for the item. The user agent is cached in the object after first use.
 */
package app.audio.cache

import android.annotation.SuppressLint
import android.app.AppOpsManager
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import app.core.WynkCore
import app.log.Logger
import app.music.cache.CacheSpec
import app.music.cache.MusicCache
import app.permission.PermissionManager
import app.player.PlayerApplication
import com.dalvetix.core.util.DeviceUtils
import com.dalvetix.core.util.StorageHelper
import com.dalvetix.core.util.StringChecks
import com.jalvolia.wynkplayer.exceptions.SpecNotFoundException
import java.io.File
import java.io.IOException

object SongFileCache {
    private var userAgent: String? = null

    /**
     * The spec does not depend on the storage root, so each pass tries the same relative path
     * under a different root. An IOException on one root is printed and the next root is tried.
     */
    private fun findFile(songId: String, context: Context): String? {
        val storage = StorageHelper.getStoragePaths(context)

        for (item in storage) {
            val cacheDir = item
            val spec = CacheSpec.fromSongId(songId)

            val filename = buildPath(spec)

            val file = File(cacheDir, filename)
            try {
                if (StorageHelper.isValidSongFile(songId, file)) {
                    return file.absolutePath
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return null
    }

    /**
     * Nests optional levels under the spec's root: a bitrate directory when bitrate is not -1,
     * then the file name, with "_suffix" added when suffix is not -1. Example: root r, bitrate
     * 128, file index and suffix 2 give r/128/index_2. With bitrate -1 and no file name, only r is
     * returned.
     */
    fun buildPath(spec: CacheSpec): String {
        var cacheDir = File(spec.rootPath())
        if (spec.bitrate() != -1) {
            cacheDir = File(cacheDir, spec.bitrate().toString())
        }
        if (spec.fileName() != null) {
            var finalItem: String? = spec.fileName()
            if (spec.suffix() != -1) {
                finalItem += "_" + spec.suffix()
            }
            cacheDir = File(cacheDir, finalItem)
        }
        return cacheDir.path
    }

    /**
     * Read from secure settings on every access.
     */
    val androidId: String
        get() = Settings.Secure.getString(
            PlayerApplication.getInstance().getContext().contentResolver,
            Settings.Secure.ANDROID_ID
        )

    /**
     * Returns false when no file is found or an IOException occurs, otherwise whatever
     * deleteFileTree returns.
     */
    fun deleteSong(songId: String): Boolean {
        try {
            val context: Context = PlayerApplication.getInstance().getContext()
            val filepath = findFile(songId, context)
            return if (filepath != null) {
                StorageHelper.deleteFileTree(File(filepath))
            } else false
        } catch (e: IOException) {
            Logger.warn("Got exception : " + e.message)
        }
        return false
    }

    val userAgentStr: String?
        get() {
            // Built once and reused afterwards. If the package info cannot be found, the version
            // shows as "?".
            if (userAgent == null) {
                val versionName: String = try {
                    PlayerApplication.getInstance().getContext().getPackageManager()
                        .getPackageInfo(PlayerApplication.getInstance().getContext().getPackageName(), 0).versionName
                } catch (e: PackageManager.NameNotFoundException) {
                    "?"
                }

                userAgent =
                    "SampleTunes/" + versionName + " (Linux;Android " + android.os.Build.VERSION.RELEASE + ") ExoPlayerLib/2.9.6"
            }
            return userAgent
        }

    /**
     * Unlike deleteSong, this goes through findRentedFile, which throws when nothing is found.
     * That exception, like any other, is only logged here.
     */
    fun cleanupFile(itemId: String?) {
        try {
            if (itemId != null && !itemId.isEmpty()) {
                val context: Context = PlayerApplication.getInstance().getContext()
                val fileUrl = findRentedFile(itemId, context)
                val file = if (fileUrl != null) File(fileUrl) else null
                if (file != null) {
                    StorageHelper.deleteFileTree(file)
                }
            } else {
                Logger.error("Failed to cleanup file. itemId is null")
            }
        } catch (e: Exception) {
            Logger.warnThrowable(e)
        }
    }

    val deviceId: String
        get() {
            // Hashes manufacturer, build id, model and serial. androidId is used only if the md5
            // call returns null.
            val deviceString = Build.MANUFACTURER + Build.ID + Build.MODEL + serial
            val deviceId = DeviceUtils.md5(deviceString)
            return deviceId ?: androidId
        }

    val serial: String
        @SuppressLint("MissingPermission")
        get() {
            // On API 26 and above, reading the serial needs the phone-state permission. Without it
            // the serial is empty, so deviceId hashes only the build fields.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val context: Context = PlayerApplication.getInstance().getContext()
                return if (PermissionManager.hasReadPhoneStatePermission(context)) Build.getSerial() else ""
            }
            return Build.SERIAL
        }

    @Throws(SpecNotFoundException::class)
    fun findRentedFile(songId: String, context: Context): String? {
        val filePath: String? = findFile(songId, context)
        val rentedPath = if (filePath != null && File(filePath).isFile()) filePath else null

        if (filePath == null) {
            throw SpecNotFoundException("Rented song not found on device.", songId)
        }
        return rentedPath
    }

    /**
     * Removes the HLS spec built from the stored auth URL, plus one "index" spec per bitrate. That
     * is just the spec's own bitrate when it is set, otherwise every entry in
     * BitrateUtils.bitrates. A missing item id or auth URL is logged and nothing is removed.
     */
    fun cleanupCache(itemId: String?) {
        if (itemId == null || itemId.isEmpty()) {
            Logger.error("Failed to cleanup cache. itemId not initialized")
            return
        }

        val authUrl: String? = WynkCore.getInstance().getSongAuthUrlFromDb(itemId)

        if (authUrl == null || authUrl.isEmpty()) {
            Logger.error("Failed to cleanup cache. authUrl not present")
            return
        }

        val specs = ArrayList<CacheSpec>()

        val spec: CacheSpec = CacheSpec.createHlsSpec(itemId, Uri.parse(authUrl))
        specs.add(spec)

        for (bitrate in if (spec.bitrate() != -1) intArrayOf(
            spec.bitrate()
        ) else BitrateUtils.bitrates
        ) {
            specs.add(CacheSpec(itemId, "index", bitrate, spec.suffix()))
        }

        for (theSpec in specs) {
            MusicCache.removeSpecFile(theSpec)
        }

    }

    /**
     * Null when the platform has no external cache directory, for example when external storage is
     * not mounted.
     */
    fun getCacheDir(): File? {
        val context: Context = PlayerApplication.getInstance().getContext()
        val cacheDir: File? = context.getExternalCacheDir()
        return cacheDir
    }


    /**
     * With no stored auth URL the rent counts as invalid; otherwise the result is whatever
     * MusicCache.addToCache returns for the rebuilt HLS spec with false.
     */
    fun isRentValid(itemId: String): Boolean {
        val authUrl = WynkCore.getInstance().getSongAuthUrlFromDb(itemId)

        if (StringChecks.isNonEmpty(authUrl)) {
            val uri = Uri.parse(authUrl)
            val spec: CacheSpec = CacheSpec.createHlsSpec(itemId, uri)
            return MusicCache.addToCache(spec, false)
        }
        return false
    }

    /**
     * Uses "?" before the first parameter and "&" after that. Neither key nor value is
     * URL-encoded. Example: appendQuery("a?x=1", "k", "v") gives "a?x=1&k=v".
     */
    fun appendQuery(url: String, key: String, value: String): String {
        var updatedUrl = url
        val firstDelim = if (updatedUrl.contains("?")) "&" else "?"
        updatedUrl = "$updatedUrl$firstDelim$key=$value"
        return updatedUrl
    }

    fun supportsPictureInPicture(context: Context): Boolean {
        return context.packageManager.hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)
    }

    /**
     * Only a strictly smaller distance replaces the best value, so ties keep the earlier entry,
     * and an exact match ends the loop. An empty list returns the input value. Example: 130
     * against [64, 128, 256] gives 128.
     */
    fun findClosest(value: Int, values: List<Int>): Int {
        var distance = Integer.MAX_VALUE
        var bestValue = value
        for (theValue in values) {
            val theDistance = Math.abs(theValue - value)
            if (theDistance < distance) {
                bestValue = theValue

                distance = theDistance
                if (distance == 0) {
                    break
                }
            }
        }
        return bestValue
    }

    /**
     * Unlike supportsPictureInPicture, which only checks that the device has the feature, this
     * asks AppOpsManager about this app's uid. Any mode other than MODE_ALLOWED gives false.
     */
    fun isPipAllowed(context: Context): Boolean {
        val manager: AppOpsManager = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
        val mode = manager.checkOpNoThrow(
            "android:picture_in_picture",
            android.os.Process.myUid(), context.getPackageName()
        )
        val allowed = mode == AppOpsManager.MODE_ALLOWED
        return allowed
    }

}
