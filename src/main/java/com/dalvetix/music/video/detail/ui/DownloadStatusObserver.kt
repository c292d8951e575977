/*
 * Shows, updates or hides a download toast in the detail fragment's layout, driven by
 * DownloadToastData. A null value, or a fragment with no view, hides any existing toast and stops.
 * Otherwise, on first use the toast is inflated into a view stub and given 8dp margins. It is then
 * filled with the title, a label and a view type that depend on the state, and it is wired to a
 * DownloadToastActionListener. Each time the toast is shown, a viewed event goes to the view
 * model, and any visible detail empty state is then hidden.
 */
package com.dalvetix.music.video.detail.ui

import android.view.View
import android.view.ViewStub
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import com.dalvetix.data.download.model.DownloadState
import com.dalvetix.music.video.R
import com.dalvetix.music.video.ViewIds
import com.dalvetix.music.video.features.home.data.DownloadToastData
import com.dalvetix.music.video.util.ViewUtils
import com.dalvetix.music.video.view.EmptyStateView
import com.dalvetix.music.video.view.widget.ToastLayout
import com.dalvetix.music.video.view.widget.ToastViewType

internal class DownloadStatusObserver(
    val owner: DetailFragment
) : Observer<DownloadToastData?> {

    override fun onChanged(railData: DownloadToastData?) {
        // Returning here before any findViewById avoids lookups on a missing view; hiding only
        // changes visibility, so the toast stays inflated for the next value.
        if (railData == null || owner.view == null) {
            owner.downloadToast?.let {
                ViewUtils.hide(it)
            }
            return
        }

        // Inflation is skipped once the fragment's isDownloadToastInflated flag is true, so later
        // values reuse the cached toast.
        if (!owner.isDownloadToastInflated) {
            owner.view?.let {
                // the toast layout is inflated into the view stub on first use
                with(it.findViewById<ViewStub>(ViewIds.view_stub)) {
                    // The layout resource must be set before inflate(), which replaces the stub
                    // with that layout.
                    this.layoutResource = R.layout.include_download_toast
                    it.findViewById<ViewStub>(ViewIds.view_stub).inflate()
                    // The toast is looked up by R.id.view_stub and cached on the fragment for
                    // later emissions.
                    owner.downloadToast = it.findViewById<ToastLayout>(R.id.view_stub)
                    val viewGroup = owner.downloadToast
                    if (viewGroup != null) {
                        // The cast requires a ConstraintLayout parent; the margins are 8dp on the
                        // left, top and right and 0 at the bottom.
                        val layoutParams = viewGroup.layoutParams as ConstraintLayout.LayoutParams
                        layoutParams.setMargins(
                            ViewUtils.dpToPixels(8),
                            ViewUtils.dpToPixels(8),
                            ViewUtils.dpToPixels(8),
                            0
                        )
                        viewGroup.layoutParams = layoutParams
                    }
                }
            }
        }
        // The safe cast skips the toast update when no ToastLayout is cached, yet the empty-state
        // check below still runs.
        val toastLayout = owner.downloadToast as? ToastLayout
        if (toastLayout != null) {
            owner.detailViewModel.sendToastViewedEvent()
            ViewUtils.show(toastLayout)
            toastLayout.setTitle(railData.title)
            // Only DOWNLOADING gets the open label and downloading style; every other state gets
            // the playlist label and downloaded style.
            if (railData.downloadState == DownloadState.DOWNLOADING) {
                toastLayout.setCtaTitle(owner.getString(R.string.label_open))
                toastLayout.setViewType(ToastViewType.DOWNLOADING)
            } else {
                toastLayout.setCtaTitle(owner.getString(R.string.label_go_to_playlist))
                toastLayout.setViewType(ToastViewType.DOWNLOADED)
            }
            toastLayout.setDownloadActionClickListener(
                DownloadToastActionListener(
                    toastLayout,
                    this,
                    railData
                )
            )
        }
        val emptyStateView = owner.getCachedView(ViewIds.empty_view_detail) as EmptyStateView
        if (emptyStateView.visibility == View.VISIBLE) {
            (owner.getCachedView(ViewIds.empty_view_detail) as EmptyStateView).hide()
        }
    }

}
