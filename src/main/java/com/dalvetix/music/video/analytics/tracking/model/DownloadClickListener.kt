/*
 * Handles a tap on a song row's download button by building an analytics bundle from the holder
 * listener's current screen, the row's index and position, the related item's id and the source
 * name, then passing item and bundle to the download callback.
 */
package com.dalvetix.music.video.analytics.tracking.model

import android.view.View
import com.dalvetix.data.content.model.Item
import com.dalvetix.music.video.analytics.AnalyticsBundleFactory

class DownloadClickListener(
    private val view: View,
    private val holder: SongItemViewHolder,
    private val item: Item,
    private val index: Int,
    private val position: Int,
    private val relatedItem: Item?,
    private val sourceName: String?
) :
    View.OnClickListener {
    override fun onClick(p0: View?) {
        // A missing related item passes a null id.
        val analyticsBundle =
            AnalyticsBundleFactory.buildAnalyticsBundle(
                holder.listener.getScreen().value,
                index,
                position,
                relatedItem?.id, sourceName = sourceName
            )
        holder.listener.onDownloadButtonClick(item, analyticsBundle)
    }
}
