/*
 * Sets the fragment's isDownloadToastInflated flag once the observed stub inflates, ignoring both
 * callback arguments.
 */
package com.dalvetix.music.video.detail.ui

import android.view.View
import android.view.ViewStub

internal class ViewStubInflateListener(
    private val owner: DetailFragment
) : ViewStub.OnInflateListener {
    override fun onInflate(stub: ViewStub?, inflated: View?) {
        owner.isDownloadToastInflated = true
    }

}
