/*
 * Reports a tap on a square tile by building an analytics bundle from the screen, row, column,
 * parent item id and rail title, then passing the item and bundle to the holder's optional
 * listener.
 */
package com.dalvetix.music.video.analytics.tracking.model

import android.view.View
import com.dalvetix.data.content.model.Item
import com.dalvetix.music.video.analytics.AnalyticsBundleFactory
import com.dalvetix.music.video.callback.screen

class SquareItemClickListener(
    private val view: View,
    private val holder: SquareItemHolder,
    private val item: Item,
    private val rowNumber: Int,
    private val column: Int,
    private val parentItem: Item?,
    private val railTitle: String?
) : View.OnClickListener {
    override fun onClick(v: View) {
        // With no listener, the screen falls back to an empty string and the click callback is
        // skipped.
        val analyticsBundle = AnalyticsBundleFactory.buildScreenBundle(
            holder.listener?.screen?.value ?: "",
            rowNumber,
            column,
            parentItem?.id,
            railTitle = railTitle
        )
        holder.listener?.onItemClick(item, analyticsBundle)
    }
}
