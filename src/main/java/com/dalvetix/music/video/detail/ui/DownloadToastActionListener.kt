/*
 * Handles the toast's two actions: the playlist action only hides the toast, while the unfinished
 * action goes through the observer's fragment to its view model.
 */
package com.dalvetix.music.video.detail.ui

import com.dalvetix.music.video.features.home.data.DownloadToastData
import com.dalvetix.music.video.util.ViewUtils
import com.dalvetix.music.video.view.widget.ToastLayout

class DownloadToastActionListener internal constructor(private val toastLayout: ToastLayout, private val owner: DownloadStatusObserver, private val railData: DownloadToastData) : ToastLayout.ActionClickListener {
    override fun openPlaylistSection() {
        ViewUtils.hide(toastLayout)
    }

    override fun openUnfinishedSection() {
        owner.owner.detailViewModel.openUnfinishedSection()
    }
}
