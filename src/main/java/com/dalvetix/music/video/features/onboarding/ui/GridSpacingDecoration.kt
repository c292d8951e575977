/*
 * Sets item offsets for a grid whose adapter position 0 is a header. Every item gets bottom
 * spacing, and positions 1 and 2 also get top spacing.
 */
package com.dalvetix.music.video.features.onboarding.ui

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class GridSpacingDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State) {
                outRect.bottom = spacing

                if (parent.getChildAdapterPosition(view) == 1 ||
                        parent.getChildAdapterPosition(view) == 2)
                    outRect.top = spacing

                // Odd positions take the full left edge: spacing 16 gives left 16 and right 8.
                // Even positions after the header get left 8 and right 16, so adjacent items leave
                // 16 between them. Position 0 gets only bottom spacing.
                if (parent.getChildAdapterPosition(view) % 2 != 0) {
                    outRect.left = spacing
                    outRect.right = spacing / 2
                } else {
                    if (parent.getChildAdapterPosition(view) != 0) {
                        outRect.left = spacing / 2
                        outRect.right = spacing
                    }
                }
    }
}
