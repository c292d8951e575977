/*
 * Reports a tap on a video tile, building an analytics bundle from the screen, row, column, parent
 * item id and rail title. It also marks the bundle to play in video mode before passing it with
 * the item to the holder's listener.
 */
package com.dalvetix.music.video.analytics.tracking.model

import android.view.View
import com.dalvetix.data.content.model.Item
import com.dalvetix.music.video.analytics.AnalyticsBundleFactory
import com.dalvetix.music.video.callback.screen

class VideoPlayClickListener(
    private val view: View,
    private val holder: VideoItemHolder,
    private val item: Item,
    private val rowNumber: Int,
    private val column: Int,
    private val parentItem: Item?,
    private val railTitle: String?
) : View.OnClickListener {
    override fun onClick(v: View) {
        val bundle = AnalyticsBundleFactory.buildScreenBundle(
            holder.listener.screen.value,
            rowNumber,
            column,
            parentItem?.id,
            railTitle = railTitle
        )
        // The flag is added after the factory builds the bundle and before the callback, so the
        // receiver sees it.
        bundle.putBoolean("play_in_video_mode", true)
        holder.listener.onItemClick(item, bundle)
    }
}
