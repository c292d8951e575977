/*
 * Pads every RecyclerView item by spacing pixels on the left, right and bottom, adding no top
 * offset.
 */
package com.dalvetix.music.video.modules.search

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SpacingItemDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.left = spacing
        outRect.right = spacing
        outRect.bottom = spacing
    }
}
