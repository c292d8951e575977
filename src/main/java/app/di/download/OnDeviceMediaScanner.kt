/*
 * Runs a background pass over the device's music entries in the media store and keeps the
 * on-device map-state table and the item repository in step with it. scan starts a worker thread
 * on this Runnable unless one is still alive. run then marks the scanner busy, calls the
 * listener's onStart, reconciles rows in scanMediaUri, may queue a MetaMappingTask, and reports
 * onComplete with the counts. addedCount and deletedCount are shared by scanMediaUri, logScanStats
 * and that final callback. A listener must be attached before scan, and the lateinit DAO must be
 * set, along with the other two lateinit fields when meta mapping will be queued.
 */
package app.di.download

import android.app.Application
import android.media.MediaScannerConnection
import android.net.Uri
import android.provider.MediaStore
import android.text.TextUtils
import app.analytics.AnalyticsTracker
import app.remoteconfig.RemoteConfigManager
import com.dalvetix.core.util.MediaUriResolver
import com.dalvetix.core.util.StorageHelper
import network.api.OnDeviceApiService
import app.ondevice.dao.OnDeviceMapStateDao
import app.ondevice.entity.OnDeviceMapStateEntity
import app.ondevice.map.MetaMappingTask
import com.dalvetix.data.ondevice.model.MusicFolder
import com.dalvetix.data.ondevice.model.OnDeviceMapStatus
import app.media.util.OnDeviceMediaMapper
import app.task.internal.DataPreferencesManager
import app.content.repository.ItemRepositoryImpl
import com.dalvetix.data.shared.DataConstants
import com.dalvetix.data.shared.DownloadStateManager
import app.download.queue.QueueRegistry
import org.json.JSONObject
import app.log.Logger
import java.io.File

class OnDeviceMediaScanner(
    private val mContext: Application,
    private val localPackageUpdateManager: DownloadStateManager,
    private val itemRepositoryImpl: ItemRepositoryImpl
) : Runnable {

    /**
     * Busy flag, read and written only through the synchronized accessors; run checks it to refuse
     * an overlapping pass with errorBusy.
     */
    private var scanning: Boolean = false
    /**
     * Receives onStart, onFailed and onComplete; attachListener replaces it and detachListener
     * clears it, which MediaScanListenerImpl does when a pass ends.
     */
    private var listener: MediaScanListener? = null
    private var scanThread: Thread? = null
    /**
     * Reset only once a cursor is obtained, so a pass whose query returns null leaves the previous
     * pass's counts in place.
     */
    private var addedCount: Int = 0
    private var deletedCount: Int = 0
    /**
     * Both flags are copied from startScanThread's arguments before the thread starts, so the
     * worker reads the values of the call that launched it.
     */
    private var forceRescan = false
    private var metaMappingPending = false

    lateinit var onDeviceMapStateDao: OnDeviceMapStateDao

    lateinit var onDeviceApiService: OnDeviceApiService

    lateinit var dataPreferencesManager: DataPreferencesManager


    /**
     * The whole call, checkMetaMapping included, is ignored while an earlier scan thread is alive;
     * this path never asks for a forced rescan.
     */
    fun scan(checkMetaMapping: Boolean) {
        startScanThread(checkMetaMapping, false)
    }

    @Synchronized
    fun detachListener() {
        listener = null
    }

    @Synchronized
    fun attachListener(mediaScanListener: MediaScanListener) {
        if (this.listener != null) {
            detachListener()
        }
        this.listener = mediaScanListener
    }

    @Synchronized
    private fun setScanning(scanning: Boolean) {
        this.scanning = scanning
    }

    /**
     * @param checkMetaMapping whether to kicking meta mapping after scanning is completed
     * @param forceRescan      run a media scan on device to update on-device list
     */
    private fun startScanThread(checkMetaMapping: Boolean, forceRescan: Boolean) {
        // A live thread means a pass is still running, so returning here lets this method launch
        // at most one worker at a time.
        if (scanThread != null && scanThread!!.isAlive) {
            return
        }
        this.forceRescan = forceRescan
        this.metaMappingPending = checkMetaMapping
        scanThread = Thread(this)
        scanThread!!.start()
    }

    @Synchronized
    fun isScanning(): Boolean {
        return scanning
    }

    override fun run() {
        // Checked outside the lock: without a listener nothing is scanned and no callback fires.
        if (listener == null) {
            Logger.debug(" no listener attached. whats the point in scanning?")
            return
        }
        if (isScanning()) {
            listener?.onFailed(MediaScanListener.errorBusy)
        } else {
            setScanning(true)
            listener?.onStart()
            // An exception here still lets the pass clear the busy flag, possibly queue meta
            // mapping, and reach onComplete with whatever counts were reached.
            // MediaScanListenerImpl.onFailed detaches that listener first, so its onComplete is
            // then skipped.
            try {
                val uri = DataConstants.OnDevice.AUDIO_EXTERNAL_URI
                scanMediaUri(uri)
            } catch (e: Exception) {
                Logger.debug("updateItemsForUri Failed.$e")
                e.printStackTrace()
                listener?.onFailed(MediaScanListener.errorUnknown)
            }

            setScanning(false)

            // Meta mapping is queued only when it was requested and the scan queue holds no
            // download task; the batch size comes from remote config.
            if (metaMappingPending) {
                val queue = QueueRegistry.getScanQueue()
                if (!queue.hasDownloadTask()) {
                    val batchSize = RemoteConfigManager.metaMatchingBatchSize
                    val metaMappingTask = MetaMappingTask(
                        batchSize, mContext,
                        onDeviceApiService, onDeviceMapStateDao,
                        dataPreferencesManager,
                        localPackageUpdateManager, itemRepositoryImpl
                    )
                    queue.enqueue(metaMappingTask)
                }
            }
            listener?.onComplete(addedCount, deletedCount)
        }
    }

    private fun scanMediaUri(uri: Uri) {
        // folders collects accepted parent directories and blacklistedfolders the rejected ones,
        // each with a per-folder song count.
        val folders = HashMap<String, MusicFolder>()
        val blacklistedfolders = HashMap<String, MusicFolder>()
        if (forceRescan) {
            scanFiles(folders)
        }
        val start = System.currentTimeMillis()
        Logger.debug("Starting media Scan")

        val cr = mContext.contentResolver
        // Every ID seen in the store is removed from this copy, and what is left gets deleted.
        // Example: DB {1,2,3}, store 2,3,4 gives 4 inserted, 1 deleted. Stored songs that are not
        // mp3, or whose folder is missing or excluded, are not removed, so they are deleted too.
        val ondeviceIds = ArrayList(onDeviceMapStateDao.getAllOnDeviceIds())
        Logger.debug("OnDevice IDs in DB:   " + ondeviceIds.size)

        val cursor = cr?.query(uri, null, MediaStore.Audio.Media.IS_MUSIC + " = 1 ", null, null)
        Logger.debug("Query finished. " + if (cursor == null) "Returned NULL." else "Returned a cursor.")

        if (cursor == null) {
            Logger.error("Failed to retrieve music: cursor is null :-(")
            return
        }

        val count = cursor.count
        // With no rows, every stored ID counts as deleted; for example, 5 IDs in the DB give
        // deletedCount 5 and addedCount 0.
        if (count < 1) {
            cursor.close()
            addedCount = 0
            deletedCount = ondeviceIds.size
            if (ondeviceIds.size > 0) {
                onDeviceMapStateDao.deleteByIds(ondeviceIds)
            }
            return
        }
        Logger.info("items discovered in media store:$count")

        val folderMap = HashMap<String, MusicFolder>()
        addedCount = 0
        deletedCount = addedCount

        val mediaUriResolver = MediaUriResolver

        // Filters each row in turn: an mp3 MIME type, an existing non-empty parent directory, a
        // folder that is neither marked nor excluded, then the duration check.
        while (cursor.moveToNext()) {
            val tempId =
                cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media._ID))
            val onDeviceId = mediaUriResolver.getBluetoothId(tempId)
            // A row whose path cannot be resolved is skipped.
            val path = mediaUriResolver.resolvePath(mContext, onDeviceId) ?: continue
            var parentPath = StorageHelper.getParentPath(path)
            val mime = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.MIME_TYPE))
            val duration =
                cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.DURATION))

            if (mediaUriResolver.isMp3Mime(mime)) {

                if (parentPath == null)
                    parentPath = ""

                val file = File(parentPath)
                if (!TextUtils.isEmpty(parentPath) && file.exists()) {
                    if (!folders.containsKey(parentPath)) {
                        val f = MusicFolder()
                        f.path = parentPath
                        f.isBlacklisted = false
                        folders[parentPath] = f
                    }

                    val f = folders[parentPath]
                    // Entries created just above are never marked, so isExcludedPath is what sends
                    // a row to the rejected-folder branch.
                    if (f != null && !f.isBlacklisted && !isExcludedPath(parentPath)) {
                        // Rows failing the duration check are never inserted, but their ID is
                        // still removed from the delete list, so an existing entry for such a song
                        // is kept.
                        if (mediaUriResolver.isDurationOver30s(duration)) {
                            // A new ID gets a NOT_MAPPED map state and a download-start record,
                            // both stamped with the same current time, plus the item itself, and
                            // is counted. A known ID is dropped from the delete list so its entry
                            // survives.
                            if (!ondeviceIds.contains(onDeviceId)) {
                                val item =
                                    OnDeviceMediaMapper.cursorToItem(mContext, cursor, onDeviceId)
                                val fileCreateAt = System.currentTimeMillis()
                                onDeviceMapStateDao.insert(
                                    OnDeviceMapStateEntity(
                                        item.id,
                                        OnDeviceMapStatus.NOT_MAPPED,
                                        null,
                                        fileCreateAt
                                    )
                                )
                                itemRepositoryImpl.insertItem(item)
                                localPackageUpdateManager.updateSongDownloadStart(
                                    item.id,
                                    fileCreateAt
                                )
                                addedCount++
                                f.count += 1
                            } else {
                                ondeviceIds!!.remove(onDeviceId)
                            }
                        } else {
                            ondeviceIds?.remove(onDeviceId)
                        }
                    } else {
                        // Rejected folders only gather counts; the row's ID stays in ondeviceIds.
                        if (!blacklistedfolders.containsKey(parentPath)) {
                            val blackfolder = MusicFolder()
                            blackfolder.path = parentPath
                            blackfolder.isBlacklisted = true
                            blacklistedfolders[parentPath] = blackfolder
                        }

                        val blackfolder = blacklistedfolders[parentPath]
                        if (blackfolder != null)
                            blackfolder.count += 1
                    }
                } else {
                    Logger.debug("Its a deleted Song, skipping it:" + "path:" + parentPath + " File Exists ?: " + file.exists())
                }
            } else {
                Logger.debug("Not a song: " + if (parentPath == null) "empty path" else parentPath)
            }
        }
        cursor.close()

        // remove paths that do not exist anymore
        for (path in ArrayList(folders.keys)) {
            if (!StorageHelper.pathExists(path)) {
                folders.remove(path)
            }
        }
        // ids still left were not found in the media store any more
        if (ondeviceIds.size > 0) {
            deletedCount = ondeviceIds.size
            onDeviceMapStateDao.deleteByIds(ondeviceIds)
        }

        // Elapsed milliseconds, narrowed to Int for the analytics property.
        val duration = (System.currentTimeMillis() - start).toInt()
        logScanStats(duration)
    }

    private fun scanFiles(folders: HashMap<String, MusicFolder>) {
        for (path in folders.keys) {
            val modpath = "file://$path"
            Logger.debug("path to scan:$path")
            val f = File(path)
            if (f!!.exists()) {
                MediaScannerConnection.scanFile(mContext, arrayOf(modpath), arrayOf("audio/mp3"), MediaScanConnectionClient())
            }
        }
    }

    private fun isExcludedPath(parentPath: String): Boolean {
        // This is a substring match: a parent path is excluded when any listed path appears
        // anywhere in it, e.g. "/a/b/c" against "b/c".
        val excludedPaths = MediaUriResolver.getWhatsAppMediaPaths()
        for (path in excludedPaths) {
            if (parentPath.contains(path)) return true
        }
        return false
    }

    private fun logScanStats(timeTaken: Int) {
        // Both events reuse one object, so with 3 added and 2 deleted the second event carries
        // time_taken, songs_added 3 and songs_deleted 2. With both counts at zero, nothing is
        // sent.
        val properties = JSONObject()
        properties.put("time_taken", timeTaken)
        if (addedCount > 0) {
            properties.put("songs_added", addedCount)
            AnalyticsTracker.trackEvent("ON_DEVICE_SONG_SCAN", false, properties)
        }

        if (deletedCount > 0) {
            properties.put("songs_deleted", deletedCount)
            AnalyticsTracker.trackEvent("ON_DEVICE_SONG_SCAN", false, properties)
        }
    }
}
