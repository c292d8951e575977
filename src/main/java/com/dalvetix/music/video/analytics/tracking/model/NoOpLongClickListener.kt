package com.dalvetix.music.video.analytics.tracking.model

import android.view.View

// Consumes long clicks so they trigger nothing.
object NoOpLongClickListener : View.OnLongClickListener {
    /**
     * Returning true marks the long press as handled, so no click fires after it.
     */
    override fun onLongClick(p0: View?): Boolean {
        return true
    }
}
