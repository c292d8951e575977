/*
 * Runs one song download: it fetches rent info for the item, streams the resolved URL through a
 * MusicCache item source into an offline sink, then records analytics and caches album art.
 * Failures are reported through fail with an error type, and a task that is already cancelled only
 * calls onCancelled. The context is kept for the album art step.
 */
package com.dalvetix.data.downloader

import android.content.Context
import app.analytics.AnalyticsTracker
import app.log.Logger
import app.music.cache.MusicCache
import app.network.ApiUtils
import com.dalvetix.core.util.SongQuality
import com.dalvetix.data.content.model.Item
import com.jalvolia.wynkplayer.data.PlayerItem
import com.jalvolia.wynkplayer.exceptions.SpecNotFoundException
import org.json.JSONObject

class SongDownloadTask(
    context: Context, item: Item, private val downloadQuality: SongQuality,
    downloadManager: IDownloadManager
) : DownloadTask(item, downloadQuality, downloadManager) {
    private val context: Context
    private var downloaded = false

    /**
     * Sends an ITEM_RENTED analytics event carrying the id, the type and the quality code.
     */
    private fun logRentedItem(id: String, type: String, url: String, quality: SongQuality) {
        val extras = JSONObject()
        extras.put("id", id)
        extras.put("type", type)
        extras.put("download_quality", quality.code)
        AnalyticsTracker.trackMoEngageEvent("ITEM_RENTED", extras)
    }

    override fun execute() {
        Logger.info("inside song download execute..")
        if (isCancelled) {
            onCancelled()
            return
        }
        try {
            if (item.rentUrl == null) {
                fail(DownloadErrorType.EMPTY_RENT_URL)
                return
            }
            updateProgress(0)
            val rentInfo = ApiUtils.getRentInfo(requestParams)
            // A null url in the rent info throws here, and the outer catch reports it as UNKNOWN.
            val downloadUrl: String = rentInfo.url!!
            Logger.info("song download execution started..")
            // One no-op callback fills both listener slots of the item source, so source events go
            // nowhere.
            val dummyListener: DownloadTask.NoopCallback = DownloadTask.NoopCallback()
            val assetDataSource = MusicCache.createItemSource(
                PlayerItem(itemId, ""),
                dummyListener,
                dummyListener
            )
            val sink = MusicCache.createOfflineSink(itemId, false)
            Logger.info("Downloading mp3")
            try {
                downloaded = download(downloadUrl, assetDataSource, sink)
            } catch (e: Exception) {
                // downloaded is not assigned on this path, so on a first run it stays false and
                // the renting-failed event below is tracked as well.
                if (e is SpecNotFoundException) {
                    fail(DownloadErrorType.LOW_SPACE)
                } else {
                    fail(DownloadErrorType.UNKNOWN)
                }
            }
            if (downloaded) {
                AnalyticsTracker.trackItemRented(itemId, item.type.type, downloadUrl, downloadQuality)
                logRentedItem(itemId, item.type.type, downloadUrl, downloadQuality)
                // An exception from the album art step reaches the outer catch and calls fail,
                // even though the song was already stored.
                AlbumArtCache.cacheAlbumArt(context, item.smallImage)
            } else {
                AnalyticsTracker.trackItemRentingFailed(itemId, item.type.type, "")
            }
        } catch (exception: Exception) {
            if (exception is SpecNotFoundException) {
                fail(DownloadErrorType.LOW_SPACE)
            } else {
                fail(DownloadErrorType.UNKNOWN)
            }
        }
    }

    override fun cleanup() {
        Logger.info("finish called")
        releaseListener()
        super.cleanup()
    }

    init {
        this.context = context
    }
}
