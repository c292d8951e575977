/*
 * Gives every item in a RecyclerView spacing on its left and top and none at the bottom, so each
 * gap between neighbours is exactly one spacing wide.
 */
package com.dalvetix.music.video.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class EdgeSpacingDecoration(private val spacing: Int) :
    RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)

        val position = parent.getChildAdapterPosition(view)
        // only the last item gets spacing on its right side
        val rightSpacing =
            parent.adapter?.let { if (position == it.itemCount - 1) spacing else 0 } ?: 0

        outRect.set(spacing, spacing, rightSpacing, 0)
    }

}
