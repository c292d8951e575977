/*
 * Binds the offline search footer row. A non-empty query makes the footer text visible and fills
 * it from a format string with the query inserted. Each call also replaces the click listener,
 * which reports footer clicks. An empty or null query leaves the text and visibility as they were.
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

class OfflineSearchFooterViewHolder(private val rootView: View, internal val listener: ItemClickListener) : BaseRailViewHolder(rootView) {
    fun bindQuery(query: String?) {
        if (StringChecks.isNonEmpty(query)) {
            rootView.findViewById<WynkTextView>(ViewIds.tv_offline_search_footer).visibility = View.VISIBLE
            rootView.findViewById<WynkTextView>(ViewIds.tv_offline_search_footer).text = String.format(rootView.context.getString(R.string.offline_search_footer), query)
        }
        val clickListener = OfflineSearchClickListener(this, query)
        // Below Android N the search icon is built with VectorDrawableCompat and set as the left
        // drawable; newer versions leave the drawables untouched.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            val baseIcon = VectorDrawableCompat.create(rootView.context.resources, R.drawable.ic_search, null)
            rootView.findViewById<WynkTextView>(ViewIds.tv_offline_search_footer).setCompoundDrawablesWithIntrinsicBounds(baseIcon, null, null, null)
        }
        rootView.findViewById<WynkTextView>(ViewIds.tv_offline_search_footer).setOnClickListener(clickListener)
    }
}
