/*
 * Opens the holder's overflow menu for the item on long press, always passing 0 as the last
 * argument.
 */
package com.dalvetix.music.video.features.player.upnext

import android.view.View
import com.dalvetix.data.content.model.Item

internal class PlaylistLongClickListener(private val itemView: View,
                                         private val holder: ItemViewHolder,
                                         private val item: Item,
                                         private val parentItem: Item?,
                                         private val rowIndex: Int,
                                         private val itemIndex: Int) : View.OnLongClickListener {
    override fun onLongClick(v: View): Boolean {
        holder.showOverflowMenu(v, item, 0)
        // Returning true consumes the long press, so no ordinary click follows it.
        return true
    }
}
