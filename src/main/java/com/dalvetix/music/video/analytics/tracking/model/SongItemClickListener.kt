/*
 * Reports a tap on a song card by building an analytics bundle from the listener's screen, the
 * card's row and column, the parent item's id and the rail title, and passing the bundle with the
 * item to the holder's listener.
 */
package com.dalvetix.music.video.analytics.tracking.model

import android.view.View
import com.dalvetix.data.content.model.Item
import com.dalvetix.music.video.analytics.AnalyticsBundleFactory
import com.dalvetix.music.video.callback.screen

class SongItemClickListener(
    private val view: View,
    private val holder: SongItemHolder,
    private val item: Item,
    private val rowNumber: Int,
    private val column: Int,
    private val parentItem: Item?,
    private val railTitle: String?
) : View.OnClickListener {
    override fun onClick(v: View) {
        // Unlike the small rail tile, row and column are non-null here, so both positions are
        // always passed.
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
