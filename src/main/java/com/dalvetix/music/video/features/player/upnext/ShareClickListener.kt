/*
 * Handles a share tap on a queue song: items the holder considers unshareable get a short toast,
 * and all others go to the listener's share overflow action and are logged.
 */
package com.dalvetix.music.video.features.player.upnext

import android.view.View
import com.dalvetix.data.content.model.Item
import com.dalvetix.music.video.R
import com.dalvetix.music.video.util.AnalyticsTracker
import com.dalvetix.music.video.util.showShortToast

/**
 * View.OnClickListener for the share button in the view holder.
 */
internal class ShareClickListener(
        private val itemView: View,
        private val holder: SongViewHolder,
        private val item: Item) : View.OnClickListener {

    override fun onClick(v: View?) {
        // This is the same check that dims the share button in bindSong, so tapping a dimmed
        // button shows the toast.
        if (holder.isUnshareable(item)) {
            itemView.showShortToast(R.string.msg_cant_share_mp3)
        } else {
            holder.listener.onOverflowClick(item, R.id.share)
            AnalyticsTracker.trackOverflowAction(holder.listener.getScreen(), "share", item)
        }
    }
}
