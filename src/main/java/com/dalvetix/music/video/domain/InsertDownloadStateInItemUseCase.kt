/*
 * Sets an item's downloadState in place from the WynkData state maps, then forces DOWNLOADED for
 * four local package ids. Nothing is posted to the result, so callers read the changed item.
 */
package com.dalvetix.music.video.domain

import app.download.WynkData
import com.dalvetix.data.content.model.Item
import com.dalvetix.data.content.model.ItemType
import com.dalvetix.data.download.model.DownloadState
import com.dalvetix.data.shared.enumClasses.LocalPackages
import com.dalvetix.music.video.events.ObservableUseCase

class InsertDownloadStateInItemUseCase(private val wynkData: WynkData) : ObservableUseCase<Item?, Item>() {
    override fun execute(item: Item?) {
        // A null item is ignored.
        item?.apply {
            // Songs are looked up by id in the song state map, and every other type uses the
            // playlist entity map. An id that is missing from the chosen map sets the state to
            // null.
            this.downloadState = if (ItemType.SONG == item.type) {
                wynkData.getSongDownloadStateMap()[item.id]
            } else wynkData.getPlaylistDownloadStateEntityMap()[item.id]?.downloadState

            val itemId = item.id
            // These overrides run after the lookup, so they win over whatever the maps returned.
            if (itemId == LocalPackages.ALL_OFFLINE_SONGS.id) {
                item.downloadState = DownloadState.DOWNLOADED
            }
            if (itemId == LocalPackages.LOCAL_MP3.id) {
                item.downloadState = DownloadState.DOWNLOADED
            }

            if (itemId == LocalPackages.DOWNLOADED_PLAYLIST.id) {
                item.downloadState = DownloadState.DOWNLOADED
            }

            if (itemId == LocalPackages.DOWNLOADED_SONGS.id) {
                item.downloadState = DownloadState.DOWNLOADED
            }
        }
    }
}
