/*
 * Keeps the local item relation tables and the preference counters in step with download and
 * on-device mapping events. Each method forwards to ItemDao2. Some also read start times from the
 * song or playlist download state DAOs, or refresh counts stored through CorePrefManager. Removing
 * a song feeds back into playlist state: any downloaded playlist that held the song is marked
 * unfinished.
 */
package com.dalvetix.data.shared

import com.dalvetix.core.util.CorePrefManager
import app.content.repository.ItemDao2
import com.dalvetix.data.content.model.ContentLink
import app.download.dao.PlaylistDownloadStateDao
import app.download.dao.SongDownloadStateDao
import com.dalvetix.data.download.model.DownloadState
import app.ondevice.entity.OnDeviceMapStateEntity
import com.dalvetix.data.shared.enumClasses.LocalPackages

class DownloadStateManager(private val itemDao: ItemDao2, private val songDownloadStateDao: SongDownloadStateDao, private val playlistDownloadStateDao: PlaylistDownloadStateDao, private val corePrefManager: CorePrefManager) {

    fun clearAllMappings() {
        itemDao.clearRpl()
    }

    fun saveOnDeviceEntities(onDeviceEntityList: List<OnDeviceMapStateEntity>) {
        itemDao.saveOnDeviceEntities(onDeviceEntityList)
        // The count is taken after the save, so the stored value includes the new entities.
        corePrefManager.setLocalMp3Count(itemDao.countLocalMp3())
    }

    fun onSongRemoved(songId: String) {
        itemDao.removeSongFromOffline(songId)
        // Each child of the downloaded-playlists package is a playlist. Those that contain the
        // removed song drop to UNFINISHED, both in the state DAO and in the item relations.
        val relations = itemDao.getRelationsOf(LocalPackages.DOWNLOADED_PLAYLIST.id)
        if (relations != null) {
            for (relation in relations) {
                val playlistId = relation.childId!!
                val relation1 = itemDao.getRelation(playlistId, songId)
                if (relation1 != null) {
                    playlistDownloadStateDao.updateState(playlistId, DownloadState.UNFINISHED)
                    onPlaylistDownloadStateChanged(playlistId, DownloadState.UNFINISHED)
                }
            }
        }
    }

    fun updateSongDownloadStart(songId: String, downloadStartTime: Long?) {
        itemDao.addSongToOffline(songId, downloadStartTime)
    }

    fun mapOnDeviceItem(onDeviceId: String, mappedItemId: String) {
        itemDao.replaceOfflineSongId(onDeviceId, mappedItemId)
    }

    fun onSongDownloadStateChanged(songId: String, downloadState: DownloadState) {
        // Only DOWNLOADED changes anything here; every other state is ignored.
        when (downloadState) {
            DownloadState.DOWNLOADED -> {
                val state = songDownloadStateDao.getById(songId)
                // A missing state row gives a null start time instead of skipping the insert.
                itemDao.addDownloadedSong(songId, if (state == null) null else state.downloadStartTime)
                corePrefManager.setDownloadedCount(itemDao.countAnyStatus(DownloadState.DOWNLOADED))
            }
            else -> {
            }
        }
    }

    fun saveItemRelations(itemRelationList: List<ContentLink>) {
        itemDao.replaceRplItems(itemRelationList)
    }

    fun clearSongMapping(songId: String) {
        itemDao.removeSongFromRpl(songId)
    }

    fun setSongDownloadStartTime(songId: String, downloadStartTime: Long?) {
        // The local mp3 count is read before the song is added, so it reflects the tables as they
        // were before this call.
        corePrefManager.setLocalMp3Count(itemDao.countLocalMp3())
        itemDao.addSongToRpl(songId, downloadStartTime)
    }

    fun mapOnDeviceSong(onDeviceId: String, mappedId: String) {
        itemDao.addMappedOnDeviceSong(onDeviceId, mappedId)
    }

    fun onPlaylistDownloadStateChanged(playlistId: String, downloadState: DownloadState) {
        when (downloadState) {
            DownloadState.DOWNLOADED -> {
                val state = playlistDownloadStateDao.getById(playlistId)
                itemDao.addDownloadedPlaylist(playlistId, if (state == null) null else state.downloadStartTime)
            }
            DownloadState.UNFINISHED, DownloadState.FAILED, DownloadState.INITIALIZED, DownloadState.DOWNLOADING -> {
                // The existence check keeps a playlist from being added twice to the
                // unfinished-downloads package when its state changes repeatedly.
                val relation = itemDao.getRelation(LocalPackages.UNFINISHED_DOWNLOADS.id, playlistId)
                if (relation == null) {
                    val downloadStateEntity = playlistDownloadStateDao.getById(playlistId)
                    itemDao.addUnfinishedPlaylist(playlistId, if (downloadStateEntity == null) null else downloadStateEntity.downloadStartTime)
                }
            }
            else -> {
            }
        }
    }

    fun setOfflineSongStartTime(childId: String, startTime: Long?) {
        // A null start time falls back to the current clock time in milliseconds.
        itemDao.insertRelation(ContentLink(LocalPackages.ALL_OFFLINE_SONGS.id, childId, null, startTime ?: System.currentTimeMillis()))
    }
}
