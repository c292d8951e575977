/*
 * Observes a resource that carries an Item and drives the player service from it. A successful
 * item is played with no extra options, an error shows a toast chosen by network state, and the
 * loading state is only logged.
 */
package com.dalvetix.music.video.player

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import androidx.lifecycle.Observer
import app.log.Logger
import app.core.Resource
import app.data.resource.Status
import com.dalvetix.data.content.model.Item
import com.dalvetix.music.video.R
import com.dalvetix.music.video.util.showShortToast

internal class PlayerServiceObserver<T>(private val service: PlayerService) : Observer<Resource<Item>> {
    override fun onChanged(resource: Resource<Item>) {
        handleResult(resource)
    }

    fun handleResult(resource: Resource<Item>) {
        when(resource.status) {
            Status.SUCCESS -> {
                Logger.debug("Success data loaded")
                // A success whose data is null does nothing.
                resource.data?.run {
                    service.playItemWithOptions(this, null)
                }
            }
            Status.ERROR -> {
                val cm = service.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val activeNetwork: NetworkInfo? = cm.activeNetworkInfo
                // If a network is connected, the failure is not put down to connectivity and the
                // generic message is shown; with no network or a disconnected one, the no-internet
                // message is shown.
                if (activeNetwork?.isConnected == true) {
                    service.showShortToast(R.string.error_something_went_wrong)
                } else {
                    service.showShortToast(R.string.error_no_internet)
                }

            }
            Status.LOADING -> {
                Logger.debug(" data loading")
            }
        }
    }
}
