/*
 * Adds uniform spacing around each RecyclerView item, sized from the spacing_dp_8 dimension.
 * Bottom, left and right get the offset, and top gets none.
 */
package com.dalvetix.music.video.di.services

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dalvetix.music.video.R

class SpacingItemDecoration(context: Context) : RecyclerView.ItemDecoration() {
    private val spacing: Int

    init {
        val dimension = context.resources.getDimension(R.dimen.spacing_dp_8)
        // The float is halved and truncated, then doubled below. For example, 21px gives 10, so
        // the offset is 20px.
        spacing = (dimension / 2).toInt()
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.apply {
            bottom = spacing * 2
            right = spacing * 2
            left = spacing * 2
        }
    }
}
