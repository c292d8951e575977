/*
 * Syncs user state through WynkData only when WynkCore holds a non-empty MSISDN; otherwise it does
 * nothing.
 */
package com.dalvetix.music.video.di.player.data

import app.core.WynkCore
import app.download.WynkData
import com.dalvetix.music.video.events.BaseAsyncUseCase

class WynkDataUseCase(private val wynkData: WynkData, private val wynkCore: WynkCore) : BaseAsyncUseCase<Unit, Unit>() {
    override fun runAction(parameters: Unit) {
        if (wynkCore.getMsisdn().isNotEmpty()) {
            wynkData.syncUserState()
        }
    }
}
