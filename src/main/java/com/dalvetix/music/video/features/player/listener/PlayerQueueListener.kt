/*
 * Queue callback: ListItemClickListener plus a per-item download-state lookup used when binding
 * song rows.
 */
package com.dalvetix.music.video.features.player.listener

import com.dalvetix.data.download.model.DownloadState
import com.dalvetix.music.video.callback.ListItemClickListener

interface PlayerQueueListener : ListItemClickListener {
    fun getDownloadState(itemId: String): DownloadState?
}
