/*
 * Maps an item's id to its on-device item id, uses that id to look up a song map state, and writes
 * both onto the item in place; a null item is skipped.
 */
package com.dalvetix.music.video.domain

import app.download.WynkData
import com.dalvetix.data.content.model.Item
import com.dalvetix.music.video.events.ObservableUseCase

class InsertOnDeviceMapStateInItemUseCase(private val wynkData: WynkData) :
    ObservableUseCase<Item?, Item>() {
    override fun execute(item: Item?) {
        item?.apply {
            val deviceItemId = wynkData.getItemOnDeviceStateMap()[item.id]
            this.songMapState = wynkData.getOnDeviceSongStateMap()[deviceItemId]
            this.onDeviceItemId = deviceItemId
        }
    }
}
