/*
 * Handles a tap on a rail's more label. It maps the rail type to an item type and builds a screen
 * analytics bundle from the holder's row position, the item id and the rail title. It then passes
 * the item, type and bundle to the holder's listener.
 */
package com.dalvetix.music.video.analytics.tracking.model

import android.view.View
import com.dalvetix.data.content.model.Item
import com.dalvetix.music.video.detail.ui.RailItemMapper
import com.dalvetix.music.video.analytics.AnalyticsBundleFactory
import com.dalvetix.music.video.features.home.data.LayoutFeedItem

class MoreClickListener(private val holder: MoreRailViewHolder, private val feedItem: LayoutFeedItem<*>) : View.OnClickListener {

  override fun onClick(view: View) {
    val itemType = RailItemMapper.toItemType(feedItem.layout.railType)
    // Null or non-Item data opens nothing.
    val item = feedItem.data as? Item ?: return
    // The row position is the one cached in bindFeed, and the third argument is always null here.
    val bundle = AnalyticsBundleFactory.buildScreenBundle(holder.listener.getScreen().value,
        holder.position, null, item.id, railTitle = feedItem.layout.title?.text)
    holder.listener.onMoreClick(item, itemType, bundle)
  }
}
