package com.dalvetix.music.video.features.home.ui

import com.dalvetix.music.video.view.widget.ToastLayout

/**
 * Routes toast actions to owner.host.homeTrendingViewModel: the playlist action opens the
 * playlists, and the unfinished action opens the unfinished downloads.
 */
class ToastActionListener internal constructor(private val owner: DownloadToastObserver<*>) :
    ToastLayout.ActionClickListener {

    override fun openPlaylistSection() {
        this.owner.host.homeTrendingViewModel.onGoToPlaylist()
    }

    override fun openUnfinishedSection() {
        this.owner.host.homeTrendingViewModel.openUnfinishedSection()
    }

    override fun onNetworkUnavailableAction() {
        // Keeps the interface's default behaviour.
        super.onNetworkUnavailableAction()
    }
}
