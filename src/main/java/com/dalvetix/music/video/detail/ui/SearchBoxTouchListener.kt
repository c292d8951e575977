/*
 * Focuses the fragment's search view on any touch; returning false lets the view still handle the
 * event.
 */
package com.dalvetix.music.video.detail.ui

import android.view.MotionEvent
import android.view.View

internal class SearchBoxTouchListener(
    private val owner: DetailFragment
) : View.OnTouchListener {

    override fun onTouch(
        v: View?,
        event: MotionEvent?
    ): Boolean {
        owner.searchView?.focus()
        return false
    }
}
