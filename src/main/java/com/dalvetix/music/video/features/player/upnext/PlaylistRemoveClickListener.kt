/*
 * On click, passes the item to the holder listener's onDownloadButtonClick with an analytics
 * bundle built from the parent item, row index and item index.
 */
package com.dalvetix.music.video.features.player.upnext

import android.view.View
import com.dalvetix.data.content.model.Item

internal class PlaylistRemoveClickListener(private val itemView: View,
                                           private val holder: ItemViewHolder,
                                           private val item: Item,
                                           private val parentItem: Item?,
                                           private val rowIndex: Int,
                                           private val itemIndex: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Nothing happens if the holder has no listener.
        holder.listener?.onDownloadButtonClick(item, holder.buildAnalyticsBundle(parentItem,
                rowIndex, itemIndex))
    }
}
