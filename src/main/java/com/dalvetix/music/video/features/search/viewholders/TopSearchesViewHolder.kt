/*
 * Binds a search section whose payload is a TopSearch into a titled row of chips, one inflated
 * view per query string. The adapter calls create to inflate the row layout and then bindViews
 * with a SearchItem. Each chip gets its own TopSearchClickListener holding the chip's index, so a
 * tap sends that chip's query to the holder's SearchListener.
 */
package com.dalvetix.music.video.features.search.viewholders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dalvetix.music.video.R
import com.dalvetix.music.video.features.home.viewholder.RecyclerViewBaseHolder
import com.dalvetix.music.video.features.search.model.SearchItem
import com.dalvetix.music.video.features.search.model.TopSearch
import com.dalvetix.music.video.di.home.injection.SearchListener
import com.dalvetix.music.video.util.hide
import kotlinx.android.synthetic.main.item_search_top_searches.view.*

class TopSearchesViewHolder(val view: View, val listener: SearchListener?) :
    RecyclerViewBaseHolder(
        view
    ) {


    override fun <T> bindViews(data: T?, position: Int?) {
        super.bindViews(data, position)
        with(view) {
            /*title*/
            hide(tv_item_option)
            // Throws ClassCastException if data is not a SearchItem; after this cast, data is used
            // as a SearchItem below.
            tv_title.text = (data as SearchItem<*, *>).title
            /*top search chips*/
            data.data?.let { titleData ->
                flowLayout.removeAllViews()
                val topSearch = titleData as TopSearch
                // The flow layout is cleared just before this, so a recycled holder ends with
                // exactly one chip per item; an empty items list leaves the row with no chips.
                for (i in 0 until topSearch.items.size) {
                    val topSearchView = LayoutInflater.from(flowLayout.context)
                        .inflate(R.layout.item_top_search_view, null, false)
                    (topSearchView.findViewById<View>(R.id.tv_title) as TextView).text = topSearch.items[i]
                    topSearchView.tag = topSearch.items[i]
                    // The listener keeps the index i and looks up the string in titleData only
                    // when the chip is tapped.
                    topSearchView.setOnClickListener(
                        TopSearchClickListener(
                            titleData,
                            i,
                            view,
                            this@TopSearchesViewHolder,
                            data
                        )
                    )
                    flowLayout.addView(topSearchView)
                }
            }

        }
    }


    companion object {
        fun create(
            layoutInflater: LayoutInflater,
            parent: ViewGroup,
            searchListener: SearchListener?
        ): TopSearchesViewHolder =
            TopSearchesViewHolder(
                layoutInflater.inflate(
                    R.layout.item_search_top_searches,
                    parent,
                    false
                ), searchListener
            )
    }

}
