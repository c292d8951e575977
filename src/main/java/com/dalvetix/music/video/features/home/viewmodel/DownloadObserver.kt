/*
 * Reports a finished download as a toast event. When a result with data arrives, it detaches the
 * download source and publishes a localized title, a song-count subtitle and the DOWNLOADED state
 * through the view model's toast live data.
 */
package com.dalvetix.music.video.features.home.viewmodel

import androidx.lifecycle.Observer
import androidx.lifecycle.LiveData
import app.core.Resource
import com.dalvetix.core.util.getLocalizedResources
import com.dalvetix.data.content.model.Item
import com.dalvetix.data.download.model.DownloadState
import com.dalvetix.music.video.R
import com.dalvetix.music.video.events.ConsumableEvent
import com.dalvetix.music.video.features.home.data.DownloadToastData
import kotlin.jvm.internal.Ref

class DownloadObserver(
    private val lifecycleOwner: LiveData<Resource<Item>>,
    private val viewModel: HomeTrendingViewModel,
    private val firstRef: Ref.IntRef, private val secondRef: Ref.IntRef
) : Observer<Resource<Item>>{

    override fun onChanged(it: Resource<Item>) {
        handleDownloadResult(it)
    }

    private fun handleDownloadResult(downloadResource: Resource<Item>) {
        // Results without data, such as loading or error ones, are ignored and leave the source
        // attached.
        if (downloadResource.data != null) {
            // Removing lifecycleOwner as a source first stops its later emissions from feeding
            // downloadingToastLiveData, so one finished result raises one toast.
            viewModel.downloadingToastLiveData.removeSource(this.lifecycleOwner)

            val msgTitleText = getLocalizedResources(viewModel.app)
                .getString(R.string.msg_downloaded)
            val msgSubTitleText = getLocalizedResources(viewModel.app)
                .getString(R.string.msg_songs, downloadResource.data!!.total)

            viewModel.downloadingToastLiveData.setValue(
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
