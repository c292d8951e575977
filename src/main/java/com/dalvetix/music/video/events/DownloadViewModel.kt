/*
 * Starts and stops item downloads through injected use cases. When a start returns code 568, the
 * item is kept and an AccountObserver is registered forever on the user account, so the download
 * is retried once the user registers. DownloadConfirmEvent is posted as well.
 */
package com.dalvetix.music.video.events

import android.app.Application
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import app.core.WynkCore as AppCore
import app.core.Resource
import app.eventbus.EventBusHelper
import com.dalvetix.core.model.UserAccount
import com.dalvetix.data.content.model.Item
import com.dalvetix.music.video.R
import com.dalvetix.music.video.domain.ClearCacheUseCase
import com.dalvetix.music.video.domain.SyncItemUseCase
import com.dalvetix.music.video.util.showShortToast
import javax.inject.Inject

/**
 * The use-case fields are field-injected, so injection must finish before startDownload or
 * stopDownload is called.
 */
open class DownloadViewModel constructor(private val app: Application) : ViewModel() {
    @Inject
    lateinit var startDownloadUseCase: SyncItemUseCase
    @Inject
    lateinit var stopDownloadUseCase: ClearCacheUseCase
    private lateinit var startDownloadResult: Resource<Int>
    internal lateinit var accountObserver: Observer<UserAccount>
    /**
     * Item waiting for registration; AccountObserver reads it and then clears it.
     */
    internal var downloadItem: Item?= null



    fun startDownload(item: Item){
        startDownloadResult = startDownloadUseCase.executeSync(item)
        when(startDownloadResult.data){
            // Code 567 only shows a toast; other codes, and null data, do nothing.
            567->{
                app.showShortToast(R.string.no_internet_download)
            }
            568->{
                // Retried by the account observer once the user is registered
                downloadItem = item
                observeAccount()
                EventBusHelper.instance.post(DownloadConfirmEvent())
            }
            else->{

            }
        }

    }

    fun stopDownload(){
        stopDownloadUseCase.execute(null)
    }

    private fun observeAccount(){
        accountObserver = AccountObserver<UserAccount>(this)
        AppCore.getInstance().getUserAccountLiveData().observeForever(accountObserver)
    }

    /**
     * Removes the forever observer, which would otherwise outlive the view model, and drops any
     * waiting item.
     */
    override fun onCleared() {
        if (::accountObserver.isInitialized) {
            AppCore.getInstance().getUserAccountLiveData().removeObserver(accountObserver)
        }
        downloadItem = null
        super.onCleared()
    }
}
