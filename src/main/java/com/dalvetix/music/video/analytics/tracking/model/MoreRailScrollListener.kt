/*
 * When a rail's nested list stops scrolling, it hands the rail's item id, first visible position
 * and pixel offset to the holder's listener, then reports the scroll for analytics if the holder
 * has an item.
 */
package com.dalvetix.music.video.analytics.tracking.model

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalvetix.music.video.util.ViewUtils

class MoreRailScrollListener(private val holder: MoreRailViewHolder) : RecyclerView.OnScrollListener() {

  override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
      // An idle list with no children saves and reports nothing.
      if (recyclerView.childCount > 0) {
        val linearLayoutManager: LinearLayoutManager = recyclerView.layoutManager as LinearLayoutManager
        val index = linearLayoutManager.findFirstVisibleItemPosition()
        // Subtracts the 8 dp that the holder's edge decoration adds, so a first child resting at 8
        // dp is saved with an offset of 0.
        val left = recyclerView.getChildAt(0).left - ViewUtils.dpToPixels(8)
        holder.listener.setHorizontalPosition(holder.item?.id, index, left)
        holder.item?.let {
          val action = holder.listener.getScreen()
          holder.listener.onRailScrolled(it, action, holder.position)
        }
      }
    }
  }
}
