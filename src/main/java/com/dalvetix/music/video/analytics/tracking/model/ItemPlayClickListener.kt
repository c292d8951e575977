/*
 * On a tap of the action icon, passes the item and the holder's analytics bundle to the listener's
 * onItemClick. A null listener makes the tap do nothing.
 */
package com.dalvetix.music.video.analytics.tracking.model

import android.view.View
import com.dalvetix.data.content.model.Item

internal class ItemPlayClickListener(
    private val view: View,
    private val holder: ItemSongHolder,
    private val item: Item,
    private val parentItem: Item?,
    private val rowNumber: Int,
    private val column: Int,
    private val railTitle: String?
) : View.OnClickListener {

    override fun onClick(v: View) {
        holder.listener?.onItemClick(
            item,
            holder.getAnalyticsBundle(item, parentItem, rowNumber, column, railTitle)
        )
    }

}
