/*
 * Reports a tap on an item in a playlist row as an item click, with an analytics bundle built from
 * the parent item and the row and item indices.
 */
package com.dalvetix.music.video.features.player.upnext

import android.view.View
import com.dalvetix.data.content.model.Item

internal class PlaylistPlayClickListener(private val itemView: View,
                                         private val holder: ItemViewHolder,
                                         private val item: Item,
                                         private val parentItem: Item?,
                                         private val rowIndex: Int,
                                         private val itemIndex: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        // When holder.listener is null the tap is ignored.
        holder.listener?.onItemClick(item, holder.buildAnalyticsBundle(parentItem,
                rowIndex, itemIndex))
    }
}
