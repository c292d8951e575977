/*
 * Binds the recent-searches section: a title, a "clear" option and a nested list of past query
 * strings. The list is filled by a StringListAdapter that shares this holder's SearchListener.
 * Tapping "clear" goes through ClearClickListener to that same listener.
 */
package com.dalvetix.music.video.features.search.viewholders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalvetix.music.video.R
import com.dalvetix.music.video.ViewIds
import com.dalvetix.music.video.features.home.viewholder.RecyclerViewBaseHolder
import com.dalvetix.music.video.search.adapter.StringListAdapter
import com.dalvetix.music.video.features.search.model.SearchItem
import com.dalvetix.music.video.di.home.injection.SearchListener
import com.dalvetix.music.video.view.WynkTextView

class RecentSearchesViewHolder(val view: View, val listener: SearchListener?) : RecyclerViewBaseHolder(view) {

    override fun <T> bindViews(data: T?, position: Int?) {
        super.bindViews(data, position)
        // The shared option view is turned into a plain "clear" label: its drawables are removed
        // and its drawable padding is set to 0.
        view.findViewById<WynkTextView>(ViewIds.tv_item_option).text = view.context.resources.getString(R.string.clear)
        view.findViewById<WynkTextView>(ViewIds.tv_item_option).compoundDrawablePadding = 0
        view.findViewById<WynkTextView>(ViewIds.tv_item_option).setCompoundDrawables(null, null, null, null)
        // The cast throws unless data is a SearchItem, and it lets the next line read data.data
        // directly.
        view.findViewById<WynkTextView>(ViewIds.tv_title).text = (data as SearchItem<*, *>).title
        data.data?.let {
            // A new layout manager and adapter are made on each bind, and the payload must be a
            // List<String>; when the payload is null, the nested list keeps whatever it had.
            view.findViewById<RecyclerView>(ViewIds.recyclerTrendingSongs).layoutManager = LinearLayoutManager(view.context)
            val adapter = StringListAdapter(it as List<String>, listener)
            view.findViewById<RecyclerView>(ViewIds.recyclerTrendingSongs).adapter = adapter
        }
        // The clear listener is attached even when the payload is null.
        view.findViewById<WynkTextView>(ViewIds.tv_item_option).setOnClickListener(ClearClickListener(this, data))
    }

    companion object {
        fun create(layoutInflater: LayoutInflater, parent: ViewGroup, listener: SearchListener?): RecentSearchesViewHolder {
            val view = layoutInflater.inflate(R.layout.item_search_trending, parent, false)
            return RecentSearchesViewHolder(view, listener)
        }
    }
}
