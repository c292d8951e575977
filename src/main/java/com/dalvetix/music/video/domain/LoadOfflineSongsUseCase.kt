/*
 * Searches offline songs off the main thread. execute hands a LoadOfflineSongsAction to the disk
 * executor. That action searches wynkData synchronously, calls insertItems and posts the list as a
 * success.
 */
package com.dalvetix.music.video.domain

import app.download.WynkData
import com.dalvetix.core.util.AppSchedulers
import com.dalvetix.data.content.model.Item
import com.dalvetix.data.content.model.ItemType
import com.dalvetix.data.shared.enumClasses.LocalPackages
import com.dalvetix.music.video.events.ObservableUseCase

class LoadOfflineSongsUseCase constructor(internal val wynkData: WynkData, private val insertDownloadStateUseCase: InsertDownloadStateInItemUseCase, private val insertOnDeviceMapStateUseCase: InsertOnDeviceMapStateInItemUseCase, private val appSchedulers: AppSchedulers) : ObservableUseCase<SearchItemUseCaseParameter, List<Item>>() {
    override fun execute(parameters: SearchItemUseCaseParameter) {
        appSchedulers.diskIO().runAsync(LoadOfflineSongsAction(this, parameters))
    }

    /**
     * Each result is given the all-offline-songs package as its parent before its download and
     * on-device state is added. A null list does nothing.
     */
    internal fun insertItems(list: List<Item>?) {
        if (list != null) {
            for (i in list) {
                i.setParentId(LocalPackages.ALL_OFFLINE_SONGS.id)
                i.setParentType(ItemType.PACKAGE)
                insertDownloadStateUseCase.execute(i)
                insertOnDeviceMapStateUseCase.execute(i)
            }
        }
    }
}
