package com.dalvetix.music.video.analytics.tracking.model

import android.view.View

// Consumes long clicks on video items so they trigger nothing.
object NoOpVideoLongClickListener :
    View.OnLongClickListener {
    /**
     * Returning true consumes the long press, so no click fires after it.
     */
    override fun onLongClick(p0: View?): Boolean {
        return true
    }
}
