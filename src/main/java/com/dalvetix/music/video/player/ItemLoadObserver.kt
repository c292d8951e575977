/*
 * Reacts to each Resource<Item> emission. On SUCCESS and LOADING it passes the item to
 * PlayerService.playLoadedItem. On ERROR it shows a toast chosen by network connectivity. The
 * shared firstLoad flag is read on LOADING and cleared once the item whose id equals currentItemId
 * arrives, so later LOADING emissions pass false.
 */
package com.dalvetix.music.video.player

import android.content.Context
import android.net.ConnectivityManager
import androidx.lifecycle.Observer
import app.core.Resource
import app.data.resource.Status
import com.dalvetix.data.content.model.Item
import com.dalvetix.music.video.R
import com.dalvetix.music.video.util.showShortToast
import app.log.Logger
import kotlin.jvm.internal.Ref

internal class ItemLoadObserver(
    private val service: PlayerService,
    private val source: String,
    private val autoPlay: Boolean,
    private val firstLoad: Ref.BooleanRef,
    private val currentItemId: String
) : Observer<Resource<Item>> {

    override fun onChanged(event: Resource<Item>) {
        handleResource(event)
    }

    fun handleResource(event: Resource<Item>) {
        when (event.status) {
            Status.SUCCESS -> {
                Logger.debug("Success data loaded")
                // A SUCCESS with null data plays nothing, and the fourth argument is always false
                // here.
                event.data?.let { item ->
                    service.playLoadedItem(item, source, autoPlay, false)
                }
            }
            Status.ERROR -> {
                // When there is no network, activeNetworkInfo can be null, and that counts as not
                // connected.
                val isConnected =
                    (service.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo?.isConnected == true
                if (isConnected) {
                    service.showShortToast(R.string.error_something_went_wrong)
                } else {
                    service.showShortToast(R.string.error_no_internet)
                }
            }
            Status.LOADING -> {
                event.data?.let { item ->
                    Logger.debug("loading data ")
                    service.playLoadedItem(item, source, autoPlay, firstLoad.element)
                    // An emission for another id leaves firstLoad true, so the next LOADING
                    // emission still passes true.
                    if (item.id == currentItemId) {
                        firstLoad.element = false
                    }
                }
            }
            else -> {}
        }
    }
}
