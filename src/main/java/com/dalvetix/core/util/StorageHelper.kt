/*
 * Works out and checks the directories the app uses for files on external storage, and lists,
 * deletes and looks up files inside them. getStoragePaths and getExternalStoragePaths build
 * ordered lists of candidate paths. These start from the context's external files directories,
 * then add a fixed app folder, and before KitKat also add older Downloads locations.
 * listStoredFileNames, getImageDirs and findThumborImage scan those lists. isUsableStoragePath
 * combines a write check, a probe-file check and a free-space check. Recursive walking and
 * deleting are bounded by a depth count.
 */
package com.dalvetix.core.util

import android.content.Context
import android.os.Environment
import android.text.TextUtils
import androidx.core.content.ContextCompat
import app.log.Logger
import java.io.Closeable
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import org.json.JSONException
import org.json.JSONObject

object StorageHelper {
    /**
     * Fixed SD-card mount points, used only before KitKat and only when external storage is built
     * in.
     */
    private val EXTERNAL_SD_PATHS = arrayOf(
        "/mnt/external_sd/",
        "/mnt/external_SD/",
        "/mnt/extSdCard/",
        "/storage/extSdCard/",
        "/storage/external_sd/",
        "/storage/external_SD/"
    )

    @Throws(IOException::class)
    private fun createProbeFile(path: String): Boolean {
        // Creates the parent directories first, then a hidden probe file inside them. If the file
        // already exists, createNewFile returns false, so the file is deleted and created again;
        // this proves that both delete and create work. The probe file is left on disk.
        val parentDir = File(path).apply { mkdirs() }
        val probeFile = File(parentDir, ".rwfile.tmp")
        var created = probeFile.createNewFile()
        if (!created) {
            if (probeFile.delete()) {
                created = probeFile.createNewFile()
            }
        }
        return created
    }

    /**
     * Returns null for a null file or a negative depth. Otherwise it returns the plain files in
     * this directory, and it descends into subdirectories only when includeFiles is true.
     * Directories are never added to the result. For example, with maxDepth 1 the result holds
     * files of the directory and of its children; deeper calls return null, and let skips them.
     */
    fun listFilesRecursive(file: File?, includeFiles: Boolean, maxDepth: Int): List<File>? {
        if (file == null || maxDepth < 0) {
            return null
        }
        val out: MutableList<File> = ArrayList()
        file.listFiles()?.forEach { child ->
            if (isRealDirectory(child)) {
                if (includeFiles) {
                    listFilesRecursive(child, includeFiles, maxDepth - 1)?.let { out.addAll(it) }
                }
            } else if (child.isFile) {
                out.add(child)
            }
        }
        return out
    }

    fun isRealDirectory(file: File): Boolean {
        // Treating "" and ".." as non-directories keeps walks and deletes from stepping into a
        // parent entry.
        return file.isDirectory && file.name != "" && file.name != ".."
    }

    fun getRentedDir(): File {
        val dir = File(getAppDataDir(), "rented")
        if (!dir.exists()) {
            dir.mkdirs()
        }
        return dir
    }

    fun canCreateProbeFile(path: String): Boolean {
        // Any exception, including an IOException or a SecurityException, is reported as false.
        return try {
            createProbeFile(path)
        } catch (ignored: Exception) {
            false
        }
    }

    fun isUsableStoragePath(path: String): Boolean {
        // The checks short-circuit in this order. canWritePath creates the directories before the
        // probe file is tried.
        return canWritePath(path) && canCreateProbeFile(path) && hasEnoughSpace(path)
    }

    fun canWritePath(path: String): Boolean {
        val file = File(path)
        // mkdirs runs first so that canWrite is asked about a directory that exists.
        file.mkdirs()
        return file.canWrite()
    }

    fun hasEnoughSpace(path: String): Boolean {
        // The threshold is 15.0 MB.
        return DeviceUtils.getFreeSpaceMb(path) >= 15.0
    }

    /**
     * Order: non-null external files directories, then the rented directory, then older Downloads
     * paths before KitKat. On Honeycomb or later the first entry is then moved to the end. For
     * example, [A, B] becomes [A, B, R] and then [B, R, A].
     */
    fun getStoragePaths(context: Context): ArrayList<String> {
        val paths = ArrayList<String>()

        var files: Array<File?>? = null
        try {
            // If this throws IllegalArgumentException, the list starts with the rented directory.
            files = ContextCompat.getExternalFilesDirs(context, null)
        } catch (ignored: IllegalArgumentException) {
        }

        files?.forEach {
            if (it != null) {
                paths.add(it.absolutePath)
            }
        }

        paths.add(getRentedDir().absolutePath)

        if (!DeviceUtils.isKitKatOrLater()) {
            // Without built-in external storage, only StreamBox/Downloads under the primary
            // storage is added. Otherwise, StreamBox/Downloads is added under each fixed SD mount
            // point.
            if (!DeviceUtils.isExternalStorageBuiltIn()) {
                val defaultPaths = defaultStoragePaths

                for (defaultPath in defaultPaths) {
                    paths.add(File(defaultPath, "Downloads").absolutePath)
                }
            } else {

                for (externalSdPath in EXTERNAL_SD_PATHS) {
                    var extSd = File(
                        externalSdPath, "StreamBox"
                    )
                    extSd = File(extSd, "Downloads")
                    paths.add(extSd.absolutePath)
                }
            }
        }

        if (DeviceUtils.isHoneycombOrLater() && paths.size > 1) {
            // move the first path to the end of the list
            val tmp = paths.removeAt(0)
            paths.add(tmp)
        }

        return paths
    }

    /**
     * Works like getStoragePaths, except that it adds the app data directory instead of the rented
     * one, logs null directories, and does not catch exceptions from getExternalFilesDirs.
     */
    fun getExternalStoragePaths(context: Context): ArrayList<String> {
        val paths = ArrayList<String>()
        val files = ContextCompat.getExternalFilesDirs(context, null)

        files?.forEach {
            if (it == null) {
                Logger.warn("dir unavailable")
            } else {
                paths.add(it.absolutePath)
            }
        }
        paths.add(getAppDataDir().absolutePath)

        if (!DeviceUtils.isKitKatOrLater()) {
            if (!DeviceUtils.isExternalStorageBuiltIn()) {
                val defaultPaths = defaultStoragePaths
                for (defaultPath in defaultPaths) {
                    paths.add(File(defaultPath, "Downloads").absolutePath)
                }
            } else {
                for (externalSdPath in EXTERNAL_SD_PATHS) {
                    var extSd = File(
                        externalSdPath, "StreamBox"
                    )
                    extSd = File(extSd, "Downloads")
                    paths.add(extSd.absolutePath)
                }
            }
        }

        if (DeviceUtils.isHoneycombOrLater() && paths.size > 1) {
            // move the first path to the end of the list
            val tmp = paths.removeAt(0)
            paths.add(tmp)
        }

        return paths
    }

    fun getParentPath(absolutePath: String): String? {
        // TextUtils.isEmpty treats null and "" alike. File.parent also returns null for a bare
        // name such as "a.mp3".
        if (TextUtils.isEmpty(absolutePath)) {
            return null
        }
        return File(absolutePath).parent
    }

    fun pathExists(path: String): Boolean {
        return File(path).exists()
    }

    /**
     * Built again on each access. It holds one entry, the StreamBox folder under primary external
     * storage, and does not create it.
     */
    val defaultStoragePaths: ArrayList<String>
        get() {
            val defaultPaths = ArrayList<String>()
            defaultPaths.add(
                File(
                    Environment.getExternalStorageDirectory(), "StreamBox"
                ).absolutePath
            )
            return defaultPaths
        }

    /**
     * Collects bare entry names, which include subdirectory names, across every storage path. The
     * set merges names that appear in several paths. An exception in one directory is logged,
     * names already added stay, and scanning continues with the next path.
     */
    fun listStoredFileNames(context: Context): Set<String> {
        val storagePaths = getStoragePaths(context)
        val fileNames: MutableSet<String> = HashSet()
        for (storagePath in storagePaths) {
            if (!TextUtils.isEmpty(storagePath)) {
                val file = File(storagePath)
                if (file.isDirectory && file.exists()) {
                    try {
                        file.list()?.let {
                            listOfString ->
                            for (fileName in listOfString) {
                                if (!TextUtils.isEmpty(fileName)) {
                                    fileNames.add(fileName)
                                }
                            }
                        }
                    } catch (exception: Exception) {
                        Logger.error("Exception while getting list of files")
                    }
                }
            }
        }
        return fileNames
    }

    /**
     * A missing file returns false and a directory returns true. A regular file under 10240 bytes
     * is deleted and returns false. When length() reports 0, available() on a stream is used
     * instead: for example, 0 falls back to 5000, which is still below 10240, so the file is
     * deleted. Opening the stream can throw an IOException to the caller.
     */
    @Throws(IOException::class)
    fun isValidSongFile(
        songId: String,
        file: File
    ): Boolean {
        if (!file.exists()) {
            return false
        }
        if (file.isFile) {
            var size = file.length()
            if (size == 0L) {
                val inputStream = FileInputStream(file)
                val length = inputStream.available().toLong()
                inputStream.close()
                if (size < length) {
                    val failObject = JSONObject()
                    try {
                        failObject.put("id", songId)
                        failObject.put("size", length)
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                    size = length
                }
            }
            if (size < 1024 * 10) {
                deleteFileTree(file)
                return false
            }
        }
        return true
    }

    /**
     * Created when missing, under the primary external storage directory, and shared as the base
     * for getRentedDir.
     */
    fun getAppDataDir(): File {
        val appDataDir = File(
            Environment.getExternalStorageDirectory(), "StreamBox"
        )

        if (!appDataDir.exists()) {
            appDataDir.mkdirs()
        }
        return appDataDir
    }

    fun deleteFileTree(fileOrDirectory: File): Boolean {
        // A depth of 5 covers the file itself plus five levels of descendants.
        return deleteWithDepth(fileOrDirectory, 5)
    }

    fun getFileName(path: String?): String? {
        if (TextUtils.isEmpty(path)) {
            return null
        }
        return File(path).name
    }

    /**
     * Children are deleted first so that each directory is empty when delete is called. At depth 0
     * a directory's children are not listed, so a non-empty directory there is not removed.
     * Deleting continues after a failure, and the result is true only when every entry and the
     * file itself were deleted. A SecurityException counts as a failure.
     */
    fun deleteWithDepth(file: File?, maxDepth: Int): Boolean {
        if (file == null || maxDepth < 0) {
            return false
        }
        val files = if (maxDepth > 0 && isRealDirectory(file)) {
            file.listFiles()
        } else {
            null
        }
        var success = true
        files?.forEach {
            if (!deleteWithDepth(it, maxDepth - 1)) {
                success = false
            }
        }
        var delete = false
        try {
            delete = file.delete()
        } catch (ignored: SecurityException) {
        }
        return success && delete
    }

    fun closeQuietly(closeable: Closeable?) {
        // Unlike GzipCompressor, close errors are dropped without logging.
        closeable?.let {
            try {
                it.close()
            } catch (ignored: IOException) {
            }
        }
    }

    /**
     * Maps each getExternalStoragePaths entry, in the same order, to its images subfolder.
     */
    fun getImageDirs(context: Context): ArrayList<String> {
        val dirs = getExternalStoragePaths(context)
        val list = ArrayList<String>()
        for (dir in dirs) {
            list.add(File(dir, "images").absolutePath)
        }
        return list
    }

    fun findThumborImage(thumborHash: String, context: Context): String? {
        val imageDirs = getImageDirs(context)
        // The first existing match in getImageDirs order wins; null means no directory holds the
        // hash.
        for (dir in imageDirs) {
            val imageFile = File(dir, thumborHash)
            if (imageFile.exists()) {
                return imageFile.absolutePath
            }
        }
        return null
    }
}
