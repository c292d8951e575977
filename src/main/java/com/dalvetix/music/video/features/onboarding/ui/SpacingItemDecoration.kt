/*
 * Gives every item left and right offsets of twice the spacing and a bottom offset of one spacing,
 * plus top spacing on adapter position 1 only. With spacing 8, items get left and right 16 and
 * bottom 8.
 */
package com.dalvetix.music.video.features.onboarding.ui

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SpacingItemDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State) {
                outRect.left = spacing * 2
                outRect.right = spacing * 2
                outRect.bottom = spacing
                if (parent.getChildAdapterPosition(view) == 1)
                    outRect.top = spacing
    }
}
