package com.dalvetix.data.downloader

import com.dalvetix.data.content.model.Item

/**
 * What a download task reports back to the download manager (app.download.di.DownloadManager).
 */
interface IDownloadManager {
    fun onCancelAllDownloads()
    fun onCompleted(song: Item)
    fun onError(song: Item, error: DownloadErrorType)
    fun cancelDownload(songId: String)
    fun onSongRemoved(song: Item)
    fun onProgressChange(item: Item, progress: Int)
}
