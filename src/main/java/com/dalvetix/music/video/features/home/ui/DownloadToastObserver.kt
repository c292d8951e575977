/*
 * Shows the download toast on HomeTrendingFragment's view when a download toast event arrives.
 * Each event's content is read through getContentIfNotHandled, and the toast's title, action
 * label, view type, action listener and auto-hide are then set in turn. Every view lookup goes
 * through requireView, so events must be delivered while the fragment has a view.
 */
package com.dalvetix.music.video.features.home.ui

import androidx.lifecycle.Observer
import com.dalvetix.data.download.model.DownloadState
import com.dalvetix.music.video.R
import com.dalvetix.music.video.ViewIds
import com.dalvetix.music.video.events.ConsumableEvent
import com.dalvetix.music.video.features.home.data.DownloadToastData
import com.dalvetix.music.video.util.ViewUtils
import com.dalvetix.music.video.view.widget.ToastLayout
import com.dalvetix.music.video.view.widget.ToastViewType

internal class DownloadToastObserver<T>(internal val host: HomeTrendingFragment) : Observer<ConsumableEvent<DownloadToastData>> {
    override fun onChanged(event: ConsumableEvent<DownloadToastData>) {
        onDownloadChanged(event)
    }

    fun onDownloadChanged(event: ConsumableEvent<DownloadToastData>) {
        // Only a non-null result from getContentIfNotHandled runs this block; a null skips the
        // viewed-event report and all view changes.
        event.getContentIfNotHandled()?.let { data ->
            host.homeTrendingViewModel.sendToastViewedEvent()
            ViewUtils.show(host.requireView().findViewById(ViewIds.download_toast))
            host.requireView().findViewById<ToastLayout>(ViewIds.download_toast).title = data.title
            // Any state other than DOWNLOADING, including a null one, takes the downloaded branch
            // with the go-to-playlist label.
            if (data.downloadState === DownloadState.DOWNLOADING) {
                host.requireView().findViewById<ToastLayout>(ViewIds.download_toast).ctaTitle =
                    host.getString(R.string.label_open)
                host.requireView().findViewById<ToastLayout>(ViewIds.download_toast).viewType =
                    ToastViewType.DOWNLOADING
            } else {
                host.requireView().findViewById<ToastLayout>(ViewIds.download_toast).ctaTitle =
                    host.getString(R.string.label_go_to_playlist)
                host.requireView().findViewById<ToastLayout>(ViewIds.download_toast).viewType =
                    ToastViewType.DOWNLOADED
            }
            // A new ToastActionListener wrapping this observer is set on every handled event.
            host.requireView().findViewById<ToastLayout>(ViewIds.download_toast)
                .setDownloadActionClickListener(ToastActionListener(this))

            // The toast is asked to hide after 5000 ms, which is five seconds.
            host.requireView().findViewById<ToastLayout>(ViewIds.download_toast)
                .hideAfterInterval(5000L)
        }
    }
}
