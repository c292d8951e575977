/*
 * Resumes a download that was put off until the user registers. On each account change where the
 * app core reports registration and an item is waiting, it starts that item, clears it and removes
 * the view model's observer.
 */
package com.dalvetix.music.video.events

import androidx.lifecycle.Observer
import app.core.WynkCore as AppCore
import com.dalvetix.core.model.UserAccount

internal class AccountObserver<T>(private val viewModel: DownloadViewModel) : Observer<UserAccount> {
    override fun onChanged(account: UserAccount?) {
        if (AppCore.getInstance().isRegistered() && viewModel.downloadItem != null) {
            val item = viewModel.downloadItem
            viewModel.startDownload(item!!)
            viewModel.downloadItem = null
            AppCore.getInstance().getUserAccountLiveData().removeObserver(viewModel.accountObserver)
        }
    }

}
