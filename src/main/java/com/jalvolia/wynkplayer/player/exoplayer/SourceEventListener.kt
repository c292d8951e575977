package com.jalvolia.wynkplayer.player.exoplayer

import com.google.android.exoplayer2.source.LoadEventInfo
import com.google.android.exoplayer2.source.MediaLoadData
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.MediaSourceEventListener
import timber.log.Timber
import java.io.IOException

/**
 * Listens to the media source of window windowIndex and tells the callback of the first load
 * error since the last reset; later errors are only logged.
 */
class SourceEventListener(private val windowIndex: Int, private val callback: Callback) : MediaSourceEventListener {

    private var errorReported = false

    interface Callback {
        fun onSourceLoadError(error: IOException) {}
    }

    fun reset() {
        errorReported = false
    }

    override fun onLoadError(
        windowIndex: Int, mediaPeriodId: MediaSource.MediaPeriodId?, loadEventInfo: LoadEventInfo,
        mediaLoadData: MediaLoadData, error: IOException, wasCanceled: Boolean
    ) {
        Timber.w(error, "load error in window $windowIndex")
        if (windowIndex == this.windowIndex && !errorReported) {
            errorReported = true
            callback.onSourceLoadError(error)
        }
    }
}
