package com.dalvetix.music.video.features.home.ui

import com.dalvetix.music.video.view.widget.ToastLayout

/**
 * Routes toast actions to owner.host.homeTrendingViewModel. The playlist action opens content
 * language change, and the unfinished action opens the support email.
 */
class ToastActionListener internal constructor(private val owner: DownloadToastObserver) :
    ToastLayout.ActionClickListener {

    override fun openPlaylistSection() {
        this.owner.host.homeTrendingViewModel.openChangeContentLanguage()
    }

    override fun openUnfinishedSection() {
        this.owner.host.homeTrendingViewModel.openSupportEmail()
    }

    override fun onNetworkUnavailableAction() {
        // Keeps the interface's default behaviour.
        super.onNetworkUnavailableAction()
    }
}
