/*
 * Spaces items in pairs by adapter position. Every item gets top spacing, and the side two
 * neighbours share gets half spacing on each of them.
 */
package com.dalvetix.music.video.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class GridSpacingDecoration(private val spacing: Int) :
    RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        outRect.top = spacing
        // With spacing 16, even positions get left 16 and right 8, and odd positions get left 8
        // and right 16, so the middle gap (8 + 8) matches the outer edges.
        if (parent.getChildAdapterPosition(view) % 2 == 0) {
            outRect.left = spacing
            outRect.right = spacing / 2
        } else if (parent.getChildAdapterPosition(view) != 0) {
            outRect.right = spacing
            outRect.left = spacing / 2
        }
    }

}
