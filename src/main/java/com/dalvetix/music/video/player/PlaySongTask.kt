/*
 * Resolves a playable media path for one song as a priority task and reports the result on the
 * main thread. execute tries sources in order: a downloaded file, then an on-device file, then a
 * stored authorized stream URL, then a freshly fetched authorized URL. The first source that works
 * goes to OnMediaLoadListener.onMediaLoaded with its SourceType. Errors met along the way go to
 * the PlayerErrorListener while later sources are still tried. The play, forceLoad and primary
 * flags are only passed through to the listener.
 */
package com.dalvetix.music.video.player

import android.content.Context
import android.net.ConnectivityManager
import app.log.Logger
import app.audio.cache.SongFileCache
import app.network.ApiUtils
import app.player.PlayerSdk
import app.core.WynkCore
import com.dalvetix.core.util.AppSchedulers
import com.dalvetix.core.util.LocaleUtil
import com.dalvetix.core.util.MediaUriResolver
import com.dalvetix.core.util.Scheduler
import com.dalvetix.data.content.model.Item
import com.dalvetix.data.download.model.DownloadState
import app.download.queue.PriorityTask
import com.dalvetix.music.video.R
import com.dalvetix.music.video.util.AnalyticsTracker
import com.jalvolia.wynkplayer.data.SourceType
import java.io.File
import java.io.FileNotFoundException

class PlaySongTask(
    private val context: Context, private val item: Item, private val onMediaLoadListener: OnMediaLoadListener, private val play: Boolean,
    private val errorLister: PlayerErrorListener, private val forceLoad: Boolean, private val isPrimaryItem: Boolean
) : PriorityTask() {
    /**
     * Both listener callbacks are posted here, so they run on the main thread whatever thread runs
     * execute.
     */
    private val mainThreadScheduler: Scheduler = AppSchedulers.getInstance().mainThread()
    override fun execute() {
        Logger.debug("fetching auth url for item:id => ${item.id}")

        // If a downloaded item's file is missing or the lookup throws, the task falls through to
        // the on-device and streaming paths instead of failing.
        if (item.downloadState == DownloadState.DOWNLOADED) {
            try {
                val downloadedFilePath = SongFileCache.findRentedFile(item.id, context)
                if (downloadedFilePath != null) {
                    onMediaLoaded(item, downloadedFilePath, SourceType.DOWNLOADED_MP3, play, isPrimaryItem)
                    return
                }
            } catch (e: Exception) {
                errorLister.onError(e)
                Logger.error("Downloaded song uri not found:$e")
            }
        }
        if (item.isOnDeviceSong) {
            // Uses onDeviceItemId when it is set and not empty, and otherwise falls back to the
            // item id.
            val onDeviceSongId = if (item.onDeviceItemId != null && item.onDeviceItemId!!.isNotEmpty()) item.onDeviceItemId else item.id
            if (onDeviceSongId != null) {
                val onDeviceFilePath: String? = MediaUriResolver.resolvePath(context, onDeviceSongId)
                if (onDeviceFilePath != null) {
                    // If the resolved path points at a file that no longer exists, no error is
                    // reported here and the task falls through to streaming.
                    if (File(onDeviceFilePath).exists()) {
                        onMediaLoaded(item, onDeviceFilePath, SourceType.ON_DEVICE_MP3, play, isPrimaryItem)
                        return
                    }
                } else {
                    errorLister.onError(FileNotFoundException("on device file not found"))
                }
            } else {
                errorLister.onError(IllegalStateException("OnDevice id is not available"))
            }
        }
        val ostreamingUrl = item.ostreamingUrl
        // Only items with an ostreamingUrl can stream; any other item ends in the generic failure
        // at the bottom.
        if (ostreamingUrl != null) {
            // When PlayerSdk.isItemPlayable is true, the auth URL stored by WynkCore is reused
            // without a network call.
            if (PlayerSdk.isItemPlayable(item.id)) {
                AnalyticsTracker.trackPlaybackStartedFromCache(item.id)
                onMediaLoaded(
                    item, WynkCore.getInstance().getSongAuthUrlFromDb(item.id), SourceType.ONLINE_HLS, play, isPrimaryItem
                )
                return
            } else {
                Logger.debug("deleting auth response from table id=${item.id}")
                // Otherwise the stored auth URL is deleted, and a new one is fetched only when a
                // network is connected.
                WynkCore.getInstance().deleteAuthUrlForSong(item.id)
                try {
                    val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    val activeNetwork = connectivityManager.activeNetworkInfo
                    // With no network the task ends with the no-internet message instead of the
                    // generic one, and errorLister is not called.
                    if (activeNetwork == null || !activeNetwork.isConnected) {
                        onMediaLoadFailed(
                            LocaleUtil.createLocalizedResources(context).getString(R.string.error_no_internet),
                            item
                        )
                        return
                    }
                    val authorizedResponse = ApiUtils.fetchAuthorizedUrl(item.id, ostreamingUrl)
                    // An unsuccessful response is not passed to errorLister; it falls through to
                    // the generic failure.
                    if (authorizedResponse.success) {
                        onMediaLoaded(item, authorizedResponse.url, SourceType.ONLINE_HLS, play, isPrimaryItem)
                        return
                    }
                } catch (e: Exception) {
                    // Any failure while fetching is reported to both listeners: the raw exception
                    // here and a localized message below.
                    errorLister.onError(e)
                }
            }
        }
        // Every path that loads the song has returned above: an unsuccessful or failed fetch, or
        // a song with neither a file nor a stream, is told as a failed load.
        onMediaLoadFailed(
            LocaleUtil.createLocalizedResources(context).getString(R.string.something_went_wrong),
            item
        )
    }

    /**
     * play and primaryItem arrive as arguments, but forceLoad comes from the constructor field.
     */
    private fun onMediaLoaded(
        item: Item, mediaPath: String?, mediaType: SourceType, play: Boolean, primaryItem: Boolean
    ) {
        mainThreadScheduler.execute {
            onMediaLoadListener.onMediaLoaded(item, mediaPath, mediaType, play, forceLoad, primaryItem)
        }
    }

    private fun onMediaLoadFailed(error: String?, item: Item) {
        mainThreadScheduler.execute { onMediaLoadListener.onMediaLoadFailed(error, item) }
    }

    /**
     * Implemented by the caller; both methods are invoked through the main thread scheduler.
     */
    interface OnMediaLoadListener {
        fun onMediaLoaded(
            item: Item, mediaPath: String?, mediaType: SourceType, play: Boolean, forceLoad: Boolean, isItemPrimary: Boolean
        )

        fun onMediaLoadFailed(error: String?, forItem: Item)
    }
}
