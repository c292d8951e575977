/*
 * Fetches the user state from the server and rebuilds local song and playlist download states from
 * it, but only when the response succeeded with a body. Songs come from the last "rentals" group.
 * They are diffed against stored file names by computeSyncResult, written to the DAO, and
 * announced per song through downloadStateDao. Playlists come from the last "rental_playlists"
 * group and are computed against song states read back after the song writes, so the song step
 * must come first. Non-LIVE playlists go to removeStalePlaylists. onDone runs on both success and
 * failure.
 */
package app.download

import android.util.TimingLogger
import com.dalvetix.core.util.StorageHelper
import com.dalvetix.core.util.isNotEmpty
import com.dalvetix.data.download.model.PlaylistDownloadStateEntity
import app.log.Logger

class SyncUserStateAction(
        private val syncer: SongSyncer,
        private val onDone: (() -> Unit)?) : () -> Unit {

    override fun invoke() {
        val logger = TimingLogger(SongSyncer::class.simpleName, "syncUserState")
        val response = syncer.userStateApi.getUserState()
        logger.addSplit("got response")
        if (response.isSuccessful && response.body != null) {
            // Cleared only once the server has answered, so a failed fetch keeps the stored states.
            syncer.songDownloadStateDao.clearAll()
            logger.addSplit("song states updated")
            // got the user state response
            val body = response.body
            val fileNames = StorageHelper.listStoredFileNames(syncer.context)
            // check if there are songs
            val list = body?.contentIds
                    ?.lastOrNull { it.id == "rentals" }
                    ?.contentIds
            // If there is no rentals group, song states stay cleared and no per-song events are
            // sent.
            if (list != null) {
                val result = syncer.computeSyncResult(list, fileNames)
                syncer.songDownloadStateDao.upsertAll(result.updatedStates)
                syncer.songDownloadStateDao.insertMissing(result.newStates)
                if(isNotEmpty(result.deletedSongIds)) {
                    syncer.songDownloadStateDao.deleteByIds(result.deletedSongIds!!)
                }
                result.updatedStates.forEach {
                    syncer.downloadStateDao.onSongDownloadStateChanged(it.songId, it.downloadState)
                }
                // remove download state from repository of newly computed items
                val toRemove = result.newStates.filter {
                    // Only new states whose song id is absent from songStateHolder.mapStates get
                    // onSongRemoved. For example, new states for ids a and b with only a in
                    // mapStates remove b.
                    !syncer.songStateHolder.mapStates.containsKey(it.songId)
                }
                toRemove.forEach {
                    syncer.downloadStateDao.onSongRemoved(it.songId)
                }
                // clean up deleted songs as well
                result.deletedSongIds?.forEach {
                    syncer.downloadStateDao.onSongRemoved(it)
                }
                logger.addSplit("songs synced in online mode")
                Logger.debug("song states are synced")
            }
            // check if there are playlists
            val playlists = body?.contentIds
                    ?.lastOrNull { it.id == "rental_playlists" }
                    ?.contentIds
            // create song state map
            val songMap = syncer.songDownloadStateDao.getAll().associate { it.songId to it.downloadState }
            // The song map above is read after this run's song writes. Playlist entities therefore
            // see the updated song states, or an empty map if no rentals group came back.
            val mutableList = mutableListOf<PlaylistDownloadStateEntity>()
            // ids of playlists that are not live
            val rplIds = mutableListOf<String>()
            playlists?.forEach {
                if(it.contentState == "LIVE") {
                    val entity = syncer.computePlaylistEntity(it, songMap)
                    // A null entity for a LIVE playlist is simply dropped; it is not treated as
                    // stale.
                    entity?.apply { mutableList.add(this) }
                } else {
                    // Non-LIVE playlists without an id are skipped rather than removed.
                    it.id?.let { id -> rplIds.add(id) }
                }
            }
            syncer.playlistDownloadDao.upsertAll(mutableList)
            mutableList.forEach {
                syncer.downloadStateDao.onPlaylistDownloadStateChanged(it.id, it.downloadState)
            }
            syncer.removeStalePlaylists(rplIds)
            logger.addSplit("playlists synced in online mode")
            Logger.debug("playlist states are synced")
        } else {
            // we are in offline synchronization state
            // we do nothing
            Logger.debug("song states are synced in offline mode")
        }
        onDone?.invoke()
        logger.dumpToLog()
    }
}
