/*
 * Sends the share overflow action for a playlist item to the holder's listener and records it with
 * AnalyticsTracker.
 */
package com.dalvetix.music.video.features.player.upnext

import android.view.View
import com.dalvetix.data.content.model.Item
import com.dalvetix.music.video.R
import com.dalvetix.music.video.util.AnalyticsTracker

/**
 * View.OnClickListener for the share action in the view holder.
 */
internal class PlaylistShareClickListener(private val itemView: View,
                                          private val holder: ItemViewHolder,
                                          private val item: Item,
                                          private val parentItem: Item?,
                                          private val rowIndex: Int,
                                          private val itemIndex: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The share callback and the tracking call both run only when holder.listener is non-null;
        // the screen used for tracking comes from that same listener.
        holder.listener?.apply {
            onOverflowClick(item, R.id.share)
            // Logged after the callback, under the action name share.
            AnalyticsTracker.trackOverflowAction(getScreen(), "share", item)
        }

    }
}
