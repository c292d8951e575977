package com.dalvetix.music.video.features.home.viewmodel

import androidx.lifecycle.Observer
import androidx.lifecycle.v
import app.core.Resource
import com.dalvetix.core.util.getLocalizedResources
import com.dalvetix.data.content.model.Item
import com.dalvetix.data.download.model.DownloadState
import com.dalvetix.music.video.R
import com.dalvetix.music.video.events.ConsumableEvent
import com.dalvetix.music.video.features.home.data.DownloadToastData
import kotlin.e.b.w

/**
 * On each result with data, shows a downloaded toast whose subtitle holds the item's total.
 */
class DownloadObserver(
    private val lifecycleOwner: v,
    private val viewModel: HomeTrendingViewModel,
    private val firstRef: w, private val secondRef: w
) : Observer<Resource<Item>>{

    override fun onChanged(it: Resource<Item>) {
        handleDownloadResult(it)
    }

    private fun handleDownloadResult(downloadResource: Resource<Item>) {
        // Results without data are ignored, so no toast appears for them.
        if (downloadResource.data != null) {
            viewModel.observeAccount().a(this.lifecycleOwner)

            // Strings come from the localized resources of the app.
            val msgTitleText = getLocalizedResources(viewModel.app)
                .getString(R.string.msg_downloaded)
            val msgSubTitleText = getLocalizedResources(viewModel.app)
                .getString(R.string.msg_songs, downloadResource.data!!.total)

            viewModel.observeAccount().a(
                ConsumableEvent(
                    DownloadToastData(
                        msgTitleText,
                        msgSubTitleText,
                        DownloadState.DOWNLOADED
                    )
                )
            )
        }
    }
}
