/*
 * Shared long-press handler for square tiles that only reports the press as consumed.
 */
package com.dalvetix.music.video.analytics.tracking.model

import android.view.View

object SquareLongClickListener : View.OnLongClickListener {
    override fun onLongClick(v: View): Boolean {
        return true
    }

}
