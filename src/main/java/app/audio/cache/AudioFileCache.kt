/*
 * Keeps an LRU map from cache specs to on-disk audio files, weighted by recorded file lengths,
 * plus side indexes that LruCache itself does not keep. storeFile and removeFile update the
 * per-(song id, segment) version sets, the per-(song id, bitrate) reference counts and the
 * LruCache together. getFile finds a version through the index before reading the LruCache. When
 * LruCache evicts, entryRemoved either puts a protected entry back after MusicCache evicts the
 * song, or deletes the file, drops index and count entries and may clear the song's cookies and
 * stored auth URL. resolveFile and touchCachedFile map names to files in storage.
 */
package app.audio.cache

import android.util.LruCache
import android.util.Pair
import app.core.WynkCore
import app.log.Logger
import app.music.cache.CacheSpec
import app.music.cache.MusicCache
import app.player.PlayerApplication
import com.dalvetix.core.util.StorageHelper
import com.dalvetix.core.util.isNonEmpty
import com.jalvolia.wynkplayer.cookiestore.CookieStoreProvider
import java.io.File
import java.net.URI
import java.net.URISyntaxException
import java.util.HashMap
import java.util.TreeSet
import java.util.concurrent.locks.ReentrantLock

/**
 * Maintains index and file mappings of the cache
 */
class AudioFileCache(
    private val mCacheDir: File, maxCacheSize: Int) : LruCache<CacheSpec, File>(
    maxCacheSize) {
    /**
     * Reference counts per (song id, bitrate): storeFile adds one, and removeFile or an eviction
     * subtracts one. A key is dropped when it reaches zero, so an absent key reads as 0.
     */
    private val cacheCounts: MutableMap<Pair<*, *>, Int> = HashMap<Pair<*, *>, Int>()
    /**
     * Cached specs grouped by (song id, segment name); the TreeSet keeps them in CacheSpec's
     * compareTo order, which getFile relies on to pick the nearest version.
     */
    private val specsByKey = HashMap<Pair<*, *>, TreeSet<CacheSpec>>()
    /**
     * File lengths captured in addToIndex; sizeOf reads them, so LruCache weighs entries by length
     * and maxCacheSize is in the same unit.
     */
    private val fileSizes = HashMap<File, Long>()
    /**
     * Files keyed by name, filled by registerFile and by the directory scan in touchCachedFile so
     * later touches skip the scan.
     */
    private var fileByName = HashMap<String, File>()
    /**
     * Taken by addToIndex, removeFromIndex and updateReferenceCount around their map changes.
     */
    private val lock = ReentrantLock()

    /**
     * Starting at zero makes the first resolveFile call always run the storage check.
     */
    private var lastCheckTime: Long = 0
    private var storageAvailable: Boolean = false

    /**
     * Returns true only when the spec is protected, some default bitrate of its song has a count
     * above 5, and MusicCache.evictSong succeeds for that song. The first bitrate over the limit
     * decides, so later bitrates are not checked; entryRemoved puts the entry back on true.
     */
    private fun runSmartEviction(entryItem: CacheSpec): Boolean {
        if (isProtected(entryItem)) {
            Logger.log("EVICTION: inside runSmartEviction id= " + entryItem.songId())
            for (bitrate in BitrateUtils.defaultBitrates) {
                if (getCacheCount(entryItem.songId(), bitrate) > 5) {
                    Logger.log("EVICTION: inside runSmartEviction id for  " + entryItem
                        .toString() + " cache-count= " + getCacheCount(entryItem.songId(), bitrate))
                    return MusicCache.evictSong(entryItem.songId())
                }
            }
        }
        return false
    }

    /**
     * LruCache calls this on put and on removal to keep its running size; a file never passed to
     * addToIndex weighs 0 and is only logged.
     */
    override fun sizeOf(key: CacheSpec, file: File): Int {
        val len = fileSizes.get(file)?.toInt()?:0

        if (len <= 0) {
            Logger.log("Invalid file length detected")
        }
        return len
    }

    fun storeFile(
        spec: CacheSpec,
        file: File?,
        touch: Boolean = true
    ) {
        // A null file throws here. addToIndex must run before put, because put calls sizeOf, which
        // reads the length stored there; otherwise the entry would weigh 0.
        if (!addToIndex(spec, file!!)) return

        updateReferenceCount(spec, true)
        if (touch) {
            // entryRemoved passes false, so putting an entry back leaves the file's modification
            // time alone.
            touchCachedFile(spec.songId())
        }

        // put returns the previous file under an equal key, also calls entryRemoved(false, ...)
        // for it, and may evict older entries to fit.
        val replaced = put(spec, file)
        // The same name means the same file on disk is still in use, so it must not be deleted.
        if (replaced != null && replaced.name == file.name) {
            return
        }

        replaced?.delete()
    }

    /**
     * Removal from LruCache triggers entryRemoved with no new value, which already deletes the
     * file. The index and count updates then run even when no file was cached. With notify set, a
     * spec with auth cookies that MusicCache.addToCache does not accept has its cookies and auth
     * URL removed.
     */
    fun removeFile(spec: CacheSpec, notify: Boolean): File? {
        val file = remove(spec)
        if (file != null) {
            file.delete()
            Logger.log("deleting the from removeFile " + file.name)
        }

        removeFromIndex(spec, file)
        updateReferenceCount(spec, false)

        if (notify && spec.hasAuthCookies() && !MusicCache.addToCache(spec, true)) {
            removeCookiesAndAuth(spec)
        }

        return file
    }

    /**
     * With requireExact false, returns the first version in the sorted set that is not less than
     * spec. For example, with versions A < B < C and spec between A and B, the result is B. With
     * requireExact true, a version equal under compareTo is needed. A hit updates the song file's
     * modification time and goes through get, which marks the entry most recently used but can
     * still return null if LruCache no longer holds it.
     */
    fun getFile(spec: CacheSpec, requireExact: Boolean): File? {
        var result: CacheSpec? = null
        val key = Pair.create<String?, Any?>(spec.songId(), spec.segmentName())

        val versions: TreeSet<CacheSpec>? = specsByKey.get(key)
        if (versions != null) {
            if (!requireExact) {
                for (version in versions) {
                    if (version.compareTo(spec) < 0) {
                        continue
                    }

                    result = version
                    break
                }
            } else if (versions.contains(spec)) {
                result = spec
            }
        }

        if (result != null) {
            if (spec != result) {
                Logger.log("Found " + result)
            }
            touchCachedFile(result.songId())
            return get(result)
        }

        return null
    }

    private fun addToIndex(
        item: CacheSpec,
        realFile: File
    ): Boolean {
        // Records the file length for sizeOf and adds the spec to its (song id, segment name) set,
        // creating the set on first use; a duplicate spec leaves the set unchanged.
        val key = Pair.create<String?, Any?>(item.songId(), item.segmentName())
        try {
            lock.lock()
            if (realFile.length() < 0) {
                return false
            }
            fileSizes.put(realFile, realFile.length())
            var versions = specsByKey.get(key)
            if (versions == null) {
                versions = TreeSet<CacheSpec>()
                specsByKey.put(key, versions)
            }
            versions.add(item)
        } finally {
            lock.unlock()
        }
        return true
    }

    private fun removeCookiesAndAuth(item: CacheSpec) {
        // Removes every cookie the store holds for the song's stored auth URI, then deletes the
        // stored URL; a malformed URL skips only the cookie step.
        if (item.hasAuthCookies()) {
            Logger.log("removing cookie and auth entry for = " + item.songId())
            val authUrl = WynkCore.getInstance()
                .getSongAuthUrlFromDb(item.songId())
            if (isNonEmpty(authUrl)) {
                try {
                    val url = URI(authUrl)
                    for (cookie in CookieStoreProvider.Companion.getInstance().getCookieStore()
                        .get(url)) {
                        CookieStoreProvider.Companion.getInstance().getCookieStore()
                            .remove(url, cookie)
                    }
                } catch (e: URISyntaxException) {
                    e.printStackTrace()
                }
            }
            Logger.log("deleting the auth from musiccache id= " + item.songId())
            WynkCore.getInstance()
                .deleteAuthUrlForSong(item.songId())
        }
    }

    override fun entryRemoved(
        evicted: Boolean,
        spec: CacheSpec,
        oldValue: File,
        newValue: File?
    ) {
        // LruCache calls this for evictions (evicted true) and for put replacement or remove
        // (evicted false). An evicted protected entry accepted by runSmartEviction is stored again
        // and nothing is deleted.
        Logger.log("EVICTION:inside entry removed for $spec")
        if (evicted) {
            if (runSmartEviction(spec)) {
                storeFile(spec, oldValue, false)
                return
            }
        }
        // The old file is kept only when it is replaced by a file with the same name.
        if (newValue == null || oldValue.name != newValue.name) {
            oldValue.delete()
            Logger.log("EVICTION:deleting the from entryRemoved= " + spec)
        }

        // Only evictions clean the index and counts here, since removeFile does that itself after
        // remove returns.
        if (evicted) {
            removeFromIndex(spec, oldValue)
            updateReferenceCount(spec, false)

            if (spec.hasAuthCookies() && !MusicCache.addToCache(spec, true)) {
                removeCookiesAndAuth(spec)
            }
        }
    }

    /**
     * *
     * @param item the entry which are referenced
     * @param increment true => increase reference, false => decrease reference
     */
    private fun updateReferenceCount(
        item: CacheSpec,
        increment: Boolean
    ) {
        val bitrates: IntArray
        // A spec with auth cookies and bitrate -1 counts against all five default bitrates, so its
        // song gets keys at 32 through 320; any other spec counts only its own bitrate.
        if (item.hasAuthCookies() && item.bitrate() == -1) {
            bitrates = BitrateUtils.defaultBitrates
        } else {
            bitrates = intArrayOf(item.bitrate())
        }

        for (bitrate in bitrates) {
            val key = Pair.create(item.songId(), bitrate)
                try {
                lock.lock()
                var count: Int? = cacheCounts.get(key)
                if (increment) {
                    cacheCounts.put(key, (if (count == null) 0 else count) + 1)
                } else if (count != null) {
                    if (--count == 0) {
                        cacheCounts.remove(key)
                    } else {
                        cacheCounts.put(key, count)
                    }
                }
            } finally {
                lock.unlock()
            }
        }
    }

    fun isProtected(spec: CacheSpec): Boolean {
        // A prefix match means a name like segment10 also counts as protected.
        return spec.hasAuthCookies() || spec.isPinned() ||
                spec.segmentName() != null && spec.segmentName()
            .startsWith("segment1") ||
                spec.segmentName() != null && spec.segmentName()
            .startsWith("segment2") ||
                spec.segmentName() != null && spec.segmentName()
            .startsWith("segment3")
    }

    fun removeFromIndex(
        spec: CacheSpec,
        eldest: File?
    ) {
        // Drops the file's stored length and the spec from its version set, removing the set once
        // it is empty so specsByKey holds no empty sets; a null file leaves fileSizes untouched.
        val key = Pair.create<String?, Any?>(spec.songId(), spec.segmentName())
        try {
            lock.lock()
            if (eldest != null) {
                fileSizes.remove(eldest)
            }
            val versions: TreeSet<CacheSpec>? = specsByKey.get(key)
            if (versions != null) {
                versions.remove(spec)
                if (versions.size == 0) {
                    specsByKey.remove(key)
                }
            }
        } finally {
            lock.unlock()
        }
    }

    /**
     * Resolves relPath inside the cache dir if storage is accessible;
     * the storage check is refreshed at most every five minutes
     */
    fun resolveFile(relPath: String): File? {
        val currentTime = System.currentTimeMillis()
        // The check reruns once more than 300000 ms have passed; between checks the cached result
        // alone decides whether a File is returned.
        if (currentTime - lastCheckTime > STORAGE_CHECK_INTERVAL_MS) {
            lastCheckTime = currentTime
            storageAvailable = StorageHelper
                .isUsableStoragePath(mCacheDir.absolutePath)
        }

        return if (storageAvailable) File(mCacheDir, relPath) else null
    }

    companion object {
        private const val STORAGE_CHECK_INTERVAL_MS = 5 * 60 * 1000L
    }

    fun getCacheCount(id: String?, bitrate: Int): Int {
        Logger.log("songid : bitrate = $id:$bitrate")
        // Returns 0 when no entry exists; logs on every call.
        val key = Pair.create<String?, Int?>(id, bitrate)
        val count: Int? = cacheCounts.get(key)
        return count ?: return 0
    }

    private fun touchCachedFile(id: String?) {
        // Updates the modification time of the file whose name equals the song id. It uses
        // fileByName first, otherwise it scans audio_cache under the external cache directory and
        // remembers the match. With no directory or no match, nothing changes.
        if (fileByName.get(id) != null) {
            val cachedFile: File? = fileByName.get(id)
            cachedFile?.setLastModified(System.currentTimeMillis())
            return
        }

        val externalCacheDir =
            PlayerApplication.getInstance().getContext().externalCacheDir
        if (externalCacheDir != null) {
            val audioCacheDir =
                File(externalCacheDir, "audio_cache")
            if (audioCacheDir.exists()) {
                val cacheFiles: Array<File>? = audioCacheDir.listFiles()
                if (cacheFiles != null) {
                    for (file in cacheFiles) {
                        if (id == file.name) {
                            file.setLastModified(System.currentTimeMillis())
                            fileByName.put(id!!, file)
                            return
                        }
                    }
                }
            }
        }
    }

    /**
     * Register a file in the cache registry
     */
    fun registerFile(file: File) {
        val id = file.name
        // touchCachedFile looks this map up by song id, so the file name must equal the song id to
        // be found; the same name again replaces the earlier file.
        fileByName.put(id, file)
    }
}
