package com.dalvetix.music.video.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ProgressBar
import com.dalvetix.music.video.listeners.LoadingTimeoutListener

/**
 * A progress bar that tells its listener when it has stayed visible for longer than
 * LOADING_TIMEOUT_MS (the same limit as EmptyStateView's).
 */
class WynkProgressBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ProgressBar(context, attrs) {

    private var listener: LoadingTimeoutListener? = null
    private val timeoutRunnable = Runnable { listener?.onTimeout() }

    fun setOnLoadingTimeoutListener(listener: LoadingTimeoutListener?) {
        this.listener = listener
        if (visibility == View.VISIBLE) restartTimeout()
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        if (visibility == View.VISIBLE) restartTimeout() else removeCallbacks(timeoutRunnable)
    }

    private fun restartTimeout() {
        removeCallbacks(timeoutRunnable)
        postDelayed(timeoutRunnable, LOADING_TIMEOUT_MS)
    }

    override fun onDetachedFromWindow() {
        removeCallbacks(timeoutRunnable)
        super.onDetachedFromWindow()
    }

    companion object {
        const val LOADING_TIMEOUT_MS = 30_000L
    }
}
