/*
 * Event-bus model carrying an item's id, type and new download state, with progress left null
 * unless supplied.
 */
package app.download

import app.eventbus.BaseModel
import com.dalvetix.data.content.model.ItemType
import com.dalvetix.data.download.model.DownloadState

data class DownloadStateChangeEvent(
        val itemId: String,
        val downloadState: DownloadState,
        val itemType: ItemType,
        val downloadProgress: Int? = null
) : BaseModel()
