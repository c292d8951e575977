/*
 * Reads a stored song from local storage without a network fetch, as a non-curated first page of
 * 50 from offset 0. It then sets the all-offline-songs package as the song's parent and hands it
 * to the main thread for playback.
 */
package com.dalvetix.music.video.domain

import app.content.repository.DataSource
import app.download.WynkData
import com.dalvetix.core.util.AppSchedulers
import com.dalvetix.data.content.model.Item
import com.dalvetix.data.content.model.ItemType
import com.dalvetix.data.shared.enumClasses.LocalPackages
import com.dalvetix.music.video.events.ObservableUseCase

class PlayStorageSongUseCase constructor(private val wynkData: WynkData, private val appSchedulers: AppSchedulers) : ObservableUseCase<PlayStorageSongUseCaseParameter, Unit>() {
    protected fun playStorageSong(parameters: PlayStorageSongUseCaseParameter) {
        val item: Item = wynkData.getItemSync(parameters.itemId, parameters.itemType, false, 50, 0, false, DataSource.LOCAL).data as Item
        item.setParentId(LocalPackages.ALL_OFFLINE_SONGS.id)
        item.setParentType(ItemType.PACKAGE)
        // The lookup and tagging run on the caller's thread, and only playback moves to the main
        // thread.
        appSchedulers.mainThread().runOnMain(PlayStoredSongAction(item, parameters))
    }

    public override fun execute(parameters: PlayStorageSongUseCaseParameter) {
        playStorageSong(parameters)
    }
}
