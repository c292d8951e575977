/*
 * Lazily sets up a size-bounded audio file cache in a folder under the song cache root, and hands
 * out data sources and sinks for streaming, local, cached and offline playback. The cache-backed
 * factories, removeSpecFile and addToCache first call initCache. initCache keeps retrying until it
 * succeeds once. On success it replays every entry already on disk into the cache, oldest-modified
 * first. Cache-backed factories return null when the cache could not be set up, while the other
 * factories build their source or sink without touching the cache. evictSong deletes a song's
 * unprotected files and then re-fetches its protected ones through the cache.
 */
package app.music.cache

import android.net.Uri
import app.audio.cache.AudioFileCache
import app.audio.cache.SongFileCache
import app.cache.sink.CachingDataSink
import app.cache.sink.FlushableDataSink
import app.cache.sink.OfflineDataSink
import app.player.progress.ProgressListener
import app.player.PlayerApplication
import com.google.android.exoplayer2.upstream.TransferListener
import com.dalvetix.core.util.DeviceUtils
import com.dalvetix.core.util.StorageHelper
import com.jalvolia.wynkplayer.data.PlayerItem
import com.jalvolia.wynkplayer.data.SourceType
import com.jalvolia.wynkplayer.player.DataSourceInitException
import com.jalvolia.wynkplayer.player.exoplayer.sources.AbstractDataSource
import com.jalvolia.wynkplayer.player.exoplayer.sources.AuthRefreshDataSource
import com.jalvolia.wynkplayer.player.exoplayer.sources.CachedMusicDataSource
import com.jalvolia.wynkplayer.player.exoplayer.sources.LocalDataSource
import com.jalvolia.wynkplayer.player.exoplayer.sources.OnDeviceDataSource
import app.log.Logger
import java.io.File
import java.util.Arrays

object MusicCache {

    private var cache: AudioFileCache? = null
    /**
     * Set only after the directory exists and the cache is built, so a failed setup is attempted
     * again on the next call.
     */
    private var initialized = false
    private var cacheDirName = "audio_cache"

    /**
     * Synchronized so concurrent first callers cannot build two caches or replay the directory
     * twice.
     */
    @Synchronized
    private fun initCache() {
        if (!initialized) {
            val rootDir = SongFileCache.getCacheDir()
            // Compared against the value from getFreeSpaceMb; below 200 no new directory is
            // created, but an existing one is still used.
            val minimumFreeSpaceReq = 200
            var cacheExists = false
            var cacheDir: File? = null

            if (rootDir != null) {
                cacheDir = File(rootDir, cacheDirName)
                var freeSpaceInMb = DeviceUtils.getFreeSpaceMb(rootDir.path)

                if (freeSpaceInMb >= minimumFreeSpaceReq) {
                    cacheExists = cacheDir.mkdirs()
                }

                // mkdirs returns false when the directory already exists or space is short, so the
                // exists check lets an old directory be reused even below the free-space
                // threshold.
                if ((cacheExists || cacheDir.exists())) {
                    // Initialize cache
                    cache = AudioFileCache(cacheDir, 50 * 1024 * 1024)
                    Logger.tag("MUSIC_STORE").debug("Initializing cache")
                    // Loads files left from earlier runs into the new cache before initialized is
                    // set and anything else can use it.
                    evictFiles(cacheDir, cache!!)
                    initialized = true
                }
            }
        }
    }

    fun createRemoteSource(songId: String, m3u8Url: String?, transferListener: TransferListener): AbstractDataSource {
        return OnDeviceDataSource(songId, m3u8Url, transferListener)
    }

    fun createItemSource(playerItem: PlayerItem, transferListener: TransferListener? = null, listener: ProgressListener? = null): AbstractDataSource {
        return AuthRefreshDataSource(playerItem, transferListener, listener)
    }

    /**
     * Any exception thrown while constructing the local source reaches the caller as
     * DataSourceInitException.
     */
    fun createLocalSource(songId: String, mediaType: SourceType): AbstractDataSource {
        try {
            return LocalDataSource(songId, mediaType)
        } catch (e: Exception) {
            throw DataSourceInitException()
        }
    }

    /**
     * Returns null both when the cache is unavailable and when constructing the source throws; the
     * thrown case is only logged.
     */
    fun createCacheSource(songId: String, keepBackup: Boolean, playerItemType: SourceType): AbstractDataSource? {
        initCache()
        try {
            if (!initialized) {
                return null
            } else {
                return CachedMusicDataSource(cache!!, songId, keepBackup, playerItemType)
            }
        } catch (e: Exception) {
            Logger.tag("MUSIC_STORE").error("Failed to init cache source $e")
        }
        return null
    }

    /**
     * Unlike removeFromCache, this sets up the cache first and always passes true for the second
     * argument of removeFile.
     */
    fun removeSpecFile(musicSpec: CacheSpec) {
        initCache()
        if (initialized) {
            cache?.removeFile(musicSpec, true)
        }
    }

    /**
     * True only when the cache is set up and getFile returns a non-null file for the spec.
     */
    @Synchronized
    fun addToCache(spec: CacheSpec, backupRequired: Boolean): Boolean {
        initCache()
        if (initialized) {
            val specFile = cache?.getFile(spec, backupRequired)
            if (specFile != null) {
                return true
            }
        }
        return false
    }

    /**
     * Does nothing if initCache has not yet succeeded, since it does not try to set the cache up
     * itself.
     */
    fun removeFromCache(spec: CacheSpec, removeBackup: Boolean) {
        if (initialized) {
            cache?.removeFile(spec, removeBackup)
        }
    }

    /**
     * Looks only for an entry named exactly id under the external cache dir's audio_cache folder;
     * returns false when none exists or when every file in it is protected.
     */
    fun evictSong(id: String): Boolean {
        var freedUpSpace = false
        val externalCacheDir = PlayerApplication.getInstance().getContext().getExternalCacheDir()
        Logger.tag("MUSIC_STORE").debug("Cache Dir : ${externalCacheDir?.absolutePath}")
        if (externalCacheDir != null) {
            val rootCacheDir = File(externalCacheDir, cacheDirName)
            val rootStrings: Array<String>? = rootCacheDir.list()
            if (rootStrings != null) {
                val freeUpFully: Boolean = true
                for (songId in rootStrings) {
                    if (songId == id) {
                        val fileList = StorageHelper.listFilesRecursive(File(rootCacheDir, songId), freeUpFully, 2)
                        if (fileList != null) {
                            for (file in fileList) {
                                val fileSpec: CacheSpec = CacheSpec.createHlsSpec(songId, Uri.fromFile(file))
                                // When cache is null the comparison yields false, so nothing is
                                // deleted before initCache has succeeded.
                                if (cache?.isProtected(fileSpec) == false) {
                                    cache?.removeFile(fileSpec, false)
                                    Logger.tag("MUSIC_STORE").debug("EVICTION: deleting the id=${fileSpec.id} what=${file.name}")
                                    freedUpSpace = true
                                }
                            }
                        }

                        // Second pass re-lists the directory after deletion and calls getFile with
                        // true on each remaining protected file, which the log calls a fake
                        // access.
                        if (freedUpSpace) {
                            val fullList = StorageHelper.listFilesRecursive(File(rootCacheDir, songId), freeUpFully, 2)
                            if (fullList != null) {
                                for (file in fullList) {
                                    val fileSpec: CacheSpec = CacheSpec.createHlsSpec(songId, Uri.fromFile(file))
                                    // cache cannot be null here, because freedUpSpace becomes true
                                    // only after a non-null check on cache in the first pass.
                                    if (cache!!.isProtected(fileSpec)) {
                                        cache?.getFile(fileSpec,true)
                                        Logger.tag("MUSIC_STORE").debug("EVICTION: doing fake access for the id=${fileSpec.id} what=${file.name}")
                                    }
                                }
                            }
                        }

                        // Returns as soon as the matching entry is handled; later entries are not
                        // examined.
                        return freedUpSpace
                    }
                }
            }
        }
        return freedUpSpace
    }

    /**
     * Entries are sorted oldest-modified first so registration follows age, then every file under
     * each entry is stored under an HLS spec keyed by the entry's name. Example: folders modified
     * at 300, 100 and 200 are registered in the order 100, 200, 300.
     */
    private fun evictFiles(cacheDir: File, cache: AudioFileCache) {
        val contentList: Array<File>? = cacheDir.listFiles()
        var fileList: List<File>? = null
        if (contentList != null) {
            Logger.tag("MUSIC_STORE").debug("EVICTION: list of file ${contentList.contentToString()}")
            Arrays.sort(contentList, LastModifiedComparator)
            Logger.tag("MUSIC_STORE").debug("EVICTION: list of file after sorting ${contentList.contentToString()}")
            for (file: File in contentList) {
                cache.registerFile(file)
                Logger.tag("MUSIC_STORE").debug("EVICTION: Adding ${file.name} LMT=${file.lastModified()}")
                val songId: String = file.name
                fileList = StorageHelper.listFilesRecursive(file, true, 2)

                if (fileList != null && fileList.isNotEmpty()) {
                    for (mediaFile: File in fileList) {
                        val musicSpec = CacheSpec.createHlsSpec(songId, Uri.fromFile(mediaFile))
                        cache.storeFile(
                                musicSpec,
                                mediaFile,
                                false
                        )
                        Logger.tag("MUSIC_STORE").debug("EVICTION: Added $musicSpec")
                    }
                }
            }
        }
    }

    /**
     * Same null-on-failure behaviour as createCacheSource, logging the exception when construction
     * throws.
     */
    fun createCacheSink(songId: String, playerItemType: SourceType): FlushableDataSink? {
        initCache()
        try {
            if (!initialized) {
                return null
            } else {
                return CachingDataSink(cache!!, songId, playerItemType)
            }
        } catch (e: Exception) {
            Logger.tag("MUSIC_STORE").error("Failed to create cache sink $e")
        }
        return null
    }

    /**
     * Needs no cache setup, and rethrows a construction failure after logging it instead of
     * returning null.
     */
    fun createOfflineSink(songId: String, keepBackup: Boolean): FlushableDataSink {
        try {
            return OfflineDataSink(songId, keepBackup)
        } catch (e: java.lang.Exception) {
            Logger.tag("MUSIC_STORE").error("Failed to create offline sink $e")
            throw e
        }
    }

}
