/*
 * Hands the item and its RPL time to SaveItemProgressAction on the background scheduler, passing
 * this use case as well. wynkData is internal, so code in this module, such as that action, can
 * reach it.
 */
package com.dalvetix.music.video.domain

import app.download.WynkData
import com.dalvetix.core.util.AppSchedulers
import com.dalvetix.data.content.model.Item
import com.dalvetix.music.video.events.ObservableUseCase

class RplUseCase(
    internal val wynkData: WynkData, private val appSchedulers: AppSchedulers
) : ObservableUseCase<RplUseCaseParameters, Item>() {

    override fun execute(parameters: RplUseCaseParameters) {
        appSchedulers.background().runAsync(SaveItemProgressAction(this, parameters))
    }
}
