/*
 * Handles a tap on a hero header item by building an analytics bundle from the current screen, the
 * holder's position and the item's own id, with the layout title as source name, then forwarding
 * item and bundle to the item click callback.
 */
package com.dalvetix.music.video.analytics.tracking.model

import android.view.View
import com.dalvetix.data.content.model.Item
import com.dalvetix.music.video.analytics.AnalyticsBundleFactory
import com.dalvetix.music.video.features.home.data.LayoutFeedItem

class HeaderClickListener(
    private val item: Item,
    private val view: View,
    private val layoutItem: LayoutFeedItem<*>,
    private val holder: HeroViewHolder
) :
    View.OnClickListener {
    override fun onClick(p0: View?) {
        val analyticsBundle =
            AnalyticsBundleFactory.buildAnalyticsBundle(
                holder.listener.getScreen().value,
                holder.position, null, item.id, sourceName = layoutItem.layout.title?.text
            )
        holder.listener.onItemClick(item, analyticsBundle)
    }
}
