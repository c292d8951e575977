/*
 * Handles a tap on a song row by building an analytics bundle from the current screen, index,
 * position, the related item's id (null if absent) and source name, then passing item and bundle
 * to the item click callback.
 */
package com.dalvetix.music.video.analytics.tracking.model

import android.view.View
import com.dalvetix.data.content.model.Item
import com.dalvetix.music.video.analytics.AnalyticsBundleFactory

class SongClickListener(
    private val item: Item,
    private val view: View,
    private val holder: SongItemViewHolder,
    private val secondaryItem: Item?,
    private val index: Int,
    private val position: Int,
    private val relatedItem: Item?,
    private val sourceName: String?
) :
    View.OnClickListener {
    override fun onClick(p0: View?) {
        val analyticsBundle =
            AnalyticsBundleFactory.buildAnalyticsBundle(
                holder.listener.getScreen().value,
                index, position, relatedItem?.id, sourceName = sourceName
            )
        holder.listener.onItemClick(item, analyticsBundle)
    }
}
