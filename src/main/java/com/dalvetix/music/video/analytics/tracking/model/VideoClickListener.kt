/*
 * Handles a tap on a video row. The analytics bundle uses the fixed screen name "Play" instead of
 * the holder's screen, and play_in_video_mode is set to true before item and bundle go to the item
 * click callback.
 */
package com.dalvetix.music.video.analytics.tracking.model

import android.view.View
import com.dalvetix.data.content.model.Item
import com.dalvetix.music.video.analytics.AnalyticsBundleFactory

class VideoClickListener(
    private val view: View,
    private val holder: VideoItemViewHolder,
    private val item: Item,
    private val index: Int,
    private val position: Int,
    private val relatedItem: Item?,
    private val sourceName: String?
) : View.OnClickListener {
    override fun onClick(p0: View?) {
        val analyticsBundle = AnalyticsBundleFactory.buildAnalyticsBundle(
            "Play",
            index, position, relatedItem?.id, sourceName = sourceName
        )
        analyticsBundle.putBoolean("play_in_video_mode", true)
        holder.listener.onItemClick(item, analyticsBundle)
    }
}
