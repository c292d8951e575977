/*
 * Returns true from onLongClick, which marks every long press on its view as consumed.
 */
package com.dalvetix.music.video.analytics.tracking.model

import android.view.View

internal object ConsumeLongClickListener : View.OnLongClickListener {
    override fun onLongClick(view: View): Boolean {
        return true
    }
}
