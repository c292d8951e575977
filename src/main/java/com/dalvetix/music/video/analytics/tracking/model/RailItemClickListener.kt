/*
 * Reports a tap on a small song tile by building an analytics bundle from the screen, the tile's
 * row and column, the parent item's id and the rail title, then handing the item and bundle to the
 * holder's listener.
 */
package com.dalvetix.music.video.analytics.tracking.model

import android.view.View
import com.dalvetix.data.content.model.Item
import com.dalvetix.music.video.analytics.AnalyticsBundleFactory
import com.dalvetix.music.video.callback.screen

class RailItemClickListener(
    private val view: View,
    private val holder: SmallSongHolder,
    private val item: Item,
    private val rowNumber: Int?,
    private val column: Int?,
    private val parentItem: Item?,
    private val railTitle: String?
) : View.OnClickListener {
    override fun onClick(v: View) {
        // Row and column are nullable here and are passed through as given, and a missing parent
        // item leaves its id null.
        val analyticsBundle = AnalyticsBundleFactory.buildScreenBundle(
            holder.listener.screen.value,
            rowNumber,
            column,
            parentItem?.id,
            railTitle = railTitle
        )
        holder.listener.onItemClick(item, analyticsBundle)
    }
}
