package com.dalvetix.music.video.analytics.tracking.model

import android.view.View
import com.dalvetix.data.content.model.Item
import com.dalvetix.music.video.detail.ui.RailItemMapper
import com.dalvetix.music.video.analytics.AnalyticsBundleFactory
import com.dalvetix.music.video.features.home.data.LayoutFeedItem

/**
 * Opens the rail's item, tagging analytics with the screen, the holder position, the item id and
 * the rail title.
 */
class MoreClickListener(private val holder: MoreRailViewHolder, private val feedItem: LayoutFeedItem<*>) : View.OnClickListener {

  override fun onClick(view: View) {
    val itemType = RailItemMapper.toItemType(feedItem.layout.railType)
    // Unchecked cast: null or non-Item data makes the click throw.
    val bundle = AnalyticsBundleFactory.buildScreenBundle(holder.listener.getScreen().value,
        holder.position, null, (feedItem.data as Item).id, railTitle = feedItem.layout.title?.text)
    holder.listener.onMoreClick(feedItem.data as Item, itemType, bundle)
  }
}
