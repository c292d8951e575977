/*
 * Deletes one song and posts a success resource that holds whether anything was removed. The work
 * runs in a task posted to the main-thread scheduler. RPL items are removed through WynkData, and
 * so are on-device MP3s, which also log an analytics event. Any other song goes through the song
 * file cache, and its download record and rentals are cleared only if the file was deleted.
 */
package com.dalvetix.music.video.domain

import app.audio.cache.SongFileCache
import app.core.Resource
import app.data.resource.RentalAnalytics
import app.download.WynkData
import com.dalvetix.core.util.AppSchedulers
import com.dalvetix.data.shared.enumClasses.LocalPackages
import com.dalvetix.music.video.events.ObservableUseCase
import com.dalvetix.music.video.util.AnalyticsTracker
import app.log.Logger

class DeleteLocalSongUseCase(
    private val wynkData: WynkData, private val appSchedulers: AppSchedulers
) : ObservableUseCase<DeleteLocalSongUseCaseParameter, Boolean>() {
    override fun execute(parameters: DeleteLocalSongUseCaseParameter) {
        Logger.d("Delete song | $parameters")
        // The branches are checked in order, and each one returns after posting, so an RPL item is
        // never treated as on-device or cached.
        appSchedulers.mainThread().post {
            val isRpl: Boolean = LocalPackages.RPL.id == parameters.item.parentId
            if (isRpl) {
                wynkData.deleteRplSong(parameters.item.id)
                mutableResult.postValue(Resource.success(true))
                return@post
            }
            if (parameters.item.isOnDeviceSong) {
                wynkData.deleteLocalMp3Song(parameters.item)
                AnalyticsTracker.trackItemDeleted(parameters.item, true, parameters.screen)
                mutableResult.postValue(Resource.success(true))
                return@post
            }
            val songDeleted: Boolean = SongFileCache.deleteSong(parameters.item.id)
            if (songDeleted) {
                wynkData.deleteDownload(parameters.item.id)
                AnalyticsTracker.trackItemDeleted(parameters.item, false, parameters.screen)
                RentalAnalytics.deleteRentals(parameters.item.id)
                mutableResult.postValue(Resource.success(true))
            } else {
                // A failed cache delete leaves the download record and rentals untouched and posts
                // success(false), not an error.
                mutableResult.postValue(Resource.success(false))
            }
        }
    }
}
