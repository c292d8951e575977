/*
 * Starts downloading an item only when a network is connected and the core reports a registered
 * user, and returns an Int code for the outcome. The checks run in that order, so with no network
 * the registration state is never read.
 */
package com.dalvetix.music.video.domain

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import app.core.WynkCore
import app.download.WynkData
import com.dalvetix.data.content.model.Item
import com.dalvetix.music.video.events.BaseAsyncUseCase

class SyncItemUseCase(
    private val wynkData: WynkData, private val application: Application, private val wynkCore: WynkCore
) : BaseAsyncUseCase<Item, Int>() {
    protected override fun runAction(parameters: Item): Int {
        val connectivityManager: ConnectivityManager =
            application.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val info: NetworkInfo?
        info = connectivityManager.getActiveNetworkInfo()
        // A missing network info object counts as offline.
        if (null == info || !info.isConnected()) {
            // no network connection
            return 567
        }
        if (!wynkCore.isRegistered()) {
            // user is not registered
            return 568
        }
        // The returned code reports that the download was started, not that it finished.
        wynkData.startDownload(parameters)
        // sync started
        return 569
    }
}
