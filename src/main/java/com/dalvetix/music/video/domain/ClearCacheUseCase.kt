/*
 * Stops all downloads through WynkData when executed; the parameter is ignored and execute posts
 * no result.
 */
package com.dalvetix.music.video.domain

import app.download.WynkData
import com.dalvetix.music.video.events.ObservableUseCase

class ClearCacheUseCase(private val wynkData: WynkData) : ObservableUseCase<Void?, Void>() {
    override fun execute(parameter: Void?) {
        wynkData.stopAllDownloads()
    }
}
