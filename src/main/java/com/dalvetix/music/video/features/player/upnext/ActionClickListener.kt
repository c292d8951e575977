/*
 * Forwards a click on a row's action icon to the holder's callback with the item and an analytics
 * bundle; does nothing when the holder has no callback.
 */
package com.dalvetix.music.video.features.player.upnext

import android.view.View
import com.dalvetix.data.content.model.Item

internal class ActionClickListener(
    val view: View,
    val holder: ItemViewHolder,
    val item: Item,
    val secondaryItem: Item?,
    val position: Int,
    val index: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        holder.getCallback()?.let {
            // The bundle is built from secondaryItem, not item, so its id and title come from the
            // secondary item and are null when it is absent.
            val bundle = holder.buildAnalyticsBundle(secondaryItem, position, index)
            it.onItemClick(item, bundle)
        }
    }
}
