/*
 * Handles a tap in a list row. If the holder has a current item, it builds a screen analytics
 * bundle whose rail title comes from the separate title feed item. It sends that item, with the
 * type mapped from the feed item's rail type, to the listener's more-click callback.
 */
package com.dalvetix.music.video.analytics.tracking.model

import android.view.View
import com.dalvetix.music.video.detail.ui.RailItemMapper
import com.dalvetix.music.video.analytics.AnalyticsBundleFactory
import com.dalvetix.music.video.features.home.data.LayoutFeedItem

class PlayClickListener(private val titleItem: LayoutFeedItem<*>, private val holder: ItemListViewHolder,
                        private val feedItem: LayoutFeedItem<*>) : View.OnClickListener {

  override fun onClick(view: View) {
    val itemType = RailItemMapper.toItemType(feedItem.layout.railType)
    // Nothing is sent while the holder's currentItem is null.
    holder.currentItem?.let {
      val bundle = AnalyticsBundleFactory.buildScreenBundle(holder.listener.getScreen().value,
          holder.position, null, it.id, railTitle = titleItem.layout.title?.text)
      holder.listener.onMoreClick(it, itemType, bundle)
    }
  }
}
