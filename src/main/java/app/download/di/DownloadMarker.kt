/*
 * Declares the download operations callers use: song and playlist state maps keyed by id,
 * resetting unfinished downloads, starting an item download and deleting a song.
 */
package app.download.di

import com.dalvetix.data.content.model.Item
import com.dalvetix.data.download.model.DownloadState
import com.dalvetix.data.download.model.PlaylistDownloadStateEntity

/**
 * The download calls WynkData makes on its downloader (DownloadRepository).
 */
interface DownloadMarker {
    fun getDownloadStateMap(): Map<String, DownloadState>
    fun resetUnfinished()
    fun getPlaylistStateMap(): Map<String, PlaylistDownloadStateEntity>
    fun downloadItem(item: Item)
    fun deleteSong(songId: String)
}
