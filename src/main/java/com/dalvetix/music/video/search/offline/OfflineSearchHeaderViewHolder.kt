/*
 * Binds the offline search header row, which has a title and a button. A non-empty query makes
 * both visible and fills them from format strings with the query inserted. An empty or null query
 * leaves them as they were. The button then gets the search icon on older Android versions, and a
 * click listener that reports header clicks.
 */
package com.dalvetix.music.video.search.offline

import android.os.Build
import android.view.View
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import com.dalvetix.core.util.StringChecks
import com.dalvetix.music.video.R
import com.dalvetix.music.video.ViewIds
import com.dalvetix.music.video.callback.ItemClickListener
import com.dalvetix.music.video.analytics.tracking.model.BaseRailViewHolder
import com.dalvetix.music.video.view.WynkTextView

class OfflineSearchHeaderViewHolder(private val rootView: View, internal val listener: ItemClickListener) : BaseRailViewHolder(rootView) {
    fun bindQuery(query: String?) {
        if (StringChecks.isNonEmpty(query)) {
            rootView.findViewById<WynkTextView>(ViewIds.tv_header_title).visibility = View.VISIBLE
            rootView.findViewById<WynkTextView>(ViewIds.tv_header_button).visibility = View.VISIBLE
            rootView.findViewById<WynkTextView>(ViewIds.tv_header_title).text = String.format(rootView.context.getString(R.string.offline_search_header), query)
            // The button uses the footer's format string, so for a given query the header button
            // and the footer show the same text.
            rootView.findViewById<WynkTextView>(ViewIds.tv_header_button).text = String.format(rootView.context.getString(R.string.offline_search_footer), query)
        }
        // Below Android N the search icon comes from VectorDrawableCompat and is set as the
        // button's left drawable.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            val baseIcon = VectorDrawableCompat.create(rootView.context.resources, R.drawable.ic_search, null)
            rootView.findViewById<WynkTextView>(ViewIds.tv_header_button).setCompoundDrawablesWithIntrinsicBounds(baseIcon, null, null, null)
        }
        val clickListener = OfflineSearchHeaderClickListener(this, query)
        rootView.findViewById<WynkTextView>(ViewIds.tv_header_button).setOnClickListener(clickListener)
    }
}
