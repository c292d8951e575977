/*
 * Bridges event bus messages to home screen actions. The view model registers itself when created
 * and unregisters when cleared. Its subscribers start item downloads, clear and resync on-device
 * songs once storage permission is granted, and forward the change-number request to the router.
 */
package com.dalvetix.music.video.features.home.viewmodel

import android.app.Application
import app.eventbus.EventBusHelper
import app.download.WynkData as DataManager
import com.dalvetix.music.video.events.DownloadConfirmEvent
import com.dalvetix.music.video.events.DownloadViewModel
import com.dalvetix.music.video.events.EmptyEvent
import com.dalvetix.music.video.events.StartItemDownload
import com.dalvetix.music.video.features.home.ui.HomeNavigator
import org.greenrobot.eventbus.Subscribe

class HomeViewModel(private val wynkData: DataManager, app: Application) : DownloadViewModel(app) {

    init {
        EventBusHelper.register(this)
    }

    /**
     * This stays null until setRouter is called, so a DownloadConfirmEvent received before then is
     * dropped by the safe call in openChangeNumberActivity.
     */
    private var homeActivityRouter: HomeNavigator? = null

    fun setRouter(homeActivityRouter: HomeNavigator) {
        this.homeActivityRouter = homeActivityRouter
    }

    @Subscribe
    fun onStartDownloadEvent(event: StartItemDownload) {
        startDownload(event.item)
    }

    @Subscribe
    fun onStoragePermissionGranted(event: EmptyEvent) {
        wynkData.clearOnDeviceSongs()
        wynkData.syncUserState()
    }

    @Subscribe
    fun openChangeNumberActivity(event: DownloadConfirmEvent){
        homeActivityRouter?.openChangeMobileNumber()
    }

    override fun onCleared() {
        super.onCleared()
        EventBusHelper.unregister(this)
    }

}
