/*
 * Handles a tap on a search result's "more" link by passing the row's payload to the holder's
 * sendAnalyticsBundle.
 */
package com.dalvetix.music.video.features.search.viewholders

import android.view.View
import com.dalvetix.data.content.model.Item
import com.dalvetix.music.video.features.search.model.SearchItem

class MoreClickListener(private val holder: SearchResultViewHolder, val data: Any, private val positionForLog: Int?) : View.OnClickListener {
    override fun onClick(view: View) {
        // data must be a SearchItem whose payload is an Item; the casts throw otherwise, and a
        // null payload sends nothing.
        val searchItem = data as SearchItem<*, *>
        searchItem.data?.let {
            it as Item
            // The same item is passed as both item and parentItem.
            holder.sendAnalyticsBundle(item = it, parentItem = it, index = positionForLog)
        }
    }
}
