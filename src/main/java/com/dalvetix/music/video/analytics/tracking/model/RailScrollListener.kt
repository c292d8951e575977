/*
 * When a horizontal rail stops scrolling, saves the first visible position and the first child's
 * pixel offset with the holder's listener, then reports the scroll for the holder's item with the
 * screen and row number.
 */
package com.dalvetix.music.video.analytics.tracking.model

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalvetix.music.video.callback.screen
import com.dalvetix.music.video.util.ViewUtils

class RailScrollListener(private val holder: PlayRailViewHolder) : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        // Acting only when idle and with at least one child skips positions taken mid-fling and
        // keeps getChildAt(0) from running on an empty rail.
        if (newState == RecyclerView.SCROLL_STATE_IDLE && recyclerView.childCount > 0) {
            val v = recyclerView.getChildAt(0)
            // The rail must use a LinearLayoutManager, or this cast fails.
            val layoutManager = recyclerView.layoutManager as LinearLayoutManager
            val pos = layoutManager.findFirstVisibleItemPosition()
            // If 8 dp converts to 16 px and the child's left edge is at -40, the saved offset is
            // -56.
            val offset = v.left - ViewUtils.dpToPixels(8)
            holder.listener.setHorizontalPosition(holder.item?.id, pos, offset)
            // The position is saved even when the item is null (with a null id), but the scroll
            // event is sent only when an item is set.
            holder.item?.let { holder.listener.onRailScrolled(it, holder.listener.screen, holder.rowNumber) }
        }
    }
}
