/*
 * Callbacks for download lifecycle events; all but the pause callback receive the affected item.
 */
package com.dalvetix.data.downloader

import com.dalvetix.data.content.model.Item

interface DownloadListener {
    fun onDownloadStarted(item: Item )
    fun onDownloadFailed(item: Item, downloadErrorType: DownloadErrorType)
    fun onProgressUpdated(item: Item, progress: Int)
    fun onDownloadPaused(reason: String)
    fun onDownloadCancelled(item: Item)
}
