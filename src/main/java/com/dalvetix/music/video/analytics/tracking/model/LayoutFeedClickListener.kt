/*
 * Turns a tap on a layout-feed rail into an item click, with an analytics bundle built from the
 * listener's screen, the holder's row number and the feed layout's title.
 */
package com.dalvetix.music.video.analytics.tracking.model

import android.view.View
import com.dalvetix.data.content.model.Item
import com.dalvetix.music.video.analytics.AnalyticsBundleFactory
import com.dalvetix.music.video.callback.screen
import com.dalvetix.music.video.features.home.data.LayoutFeedItem

class LayoutFeedClickListener(
    private val view: View,
    private val holder: PlayRailViewHolder,
    private val feedItem: LayoutFeedItem<*>
) : View.OnClickListener {
    override fun onClick(v: View) {
        // No column is passed, and the item id comes from a safe cast, so data that is not an Item
        // gives a null id here.
        val analyticsBundle = AnalyticsBundleFactory.buildScreenBundle(
            holder.listener.screen.value,
            holder.rowNumber,
            null,
            (feedItem.data as? Item?)?.id,
            railTitle = feedItem.layout.title?.text
        )
        holder.listener.onItemClick(feedItem.data as Item, analyticsBundle)
    }
}
