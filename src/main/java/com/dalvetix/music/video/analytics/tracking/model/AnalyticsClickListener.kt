/*
 * Forwards a click on an item card to the card holder's listener as an item click, with an
 * analytics bundle built from the listener's current screen and the row, column, parent id and
 * rail title fixed when this listener was constructed.
 */
package com.dalvetix.music.video.analytics.tracking.model

import android.view.View
import com.dalvetix.data.content.model.Item
import com.dalvetix.music.video.analytics.AnalyticsBundleFactory
import com.dalvetix.music.video.callback.screen

class AnalyticsClickListener(
    private val item: Item,
    private val view: View,
    private val holder: ItemCardHolder,
    private val contextItem: Item,
    private val rowNumber: Int?,
    private val column: Int?,
    private val parentItem: Item?,
    private val railTitle: String?
) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        // Row and column are nullable here, so a card outside a grid can still report a click; a
        // null parentItem gives a null parent id.
        holder.listener.onItemClick(
            item, AnalyticsBundleFactory.buildScreenBundle(
                holder.listener.screen.value,
                rowNumber,
                column,
                parentItem?.id,
                railTitle = railTitle
            )
        )
    }

}
