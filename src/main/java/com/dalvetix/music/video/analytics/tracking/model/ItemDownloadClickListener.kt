/*
 * On a tap, passes the item to the holder listener's onDownloadButtonClick, together with the
 * analytics bundle the holder builds. Without a listener the tap does nothing.
 */
package com.dalvetix.music.video.analytics.tracking.model

import android.view.View
import com.dalvetix.data.content.model.Item

internal class ItemDownloadClickListener(
    private val view: View,
    private val holder: ItemSongHolder,
    private val item: Item,
    private val parentItem: Item?,
    private val rowNumber: Int,
    private val column: Int,
    private val railTitle: String?
) : View.OnClickListener {

    override fun onClick(v: View) {
        holder.listener?.onDownloadButtonClick(
            item,
            holder.getAnalyticsBundle(item, parentItem, rowNumber, column, railTitle)
        )
    }

}
