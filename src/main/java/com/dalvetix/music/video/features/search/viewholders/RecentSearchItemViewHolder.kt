/*
 * Shows one recent search string as a single row; tapping it reports that string to the
 * SearchListener.
 */
package com.dalvetix.music.video.features.search.viewholders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalvetix.music.video.R
import com.dalvetix.music.video.ViewIds
import com.dalvetix.music.video.di.home.injection.SearchListener
import com.dalvetix.music.video.view.WynkTextView

class RecentSearchItemViewHolder(val view: View, val listener: SearchListener?) : RecyclerView.ViewHolder(view) {

    fun configure(recentSearchString: String) {
        view.findViewById<WynkTextView>(ViewIds.tv_item_title).text = recentSearchString
        // A new click listener is set on every configure, so a recycled row reports the string it
        // shows now, not the one it showed before.
        view.findViewById<WynkTextView>(ViewIds.tv_item_title).setOnClickListener(RecentSearchClickListener(this, recentSearchString))
    }

    companion object {
        fun create(parent: ViewGroup, listener: SearchListener?): RecentSearchItemViewHolder {
            // attachToRoot is false because RecyclerView adds the row view itself.
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_search_recent, parent, false)
            return RecentSearchItemViewHolder(view, listener)
        }
    }
}
