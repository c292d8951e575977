/*
 * Binds a search section whose payload is an Item into a titled horizontal list of tracks and
 * reports views and taps to a SearchListener. bindViews stores the Item in the item field. That
 * field later supplies the rail title for click extras and the argument for the viewed event. Row
 * taps and download taps both go through onDownloadButtonClick, which adds tracking keys to the
 * extras and forwards them.
 */
package com.dalvetix.music.video.features.search.viewholders

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalvetix.data.content.model.Item
import com.dalvetix.music.video.R
import com.dalvetix.music.video.screen.Screen
import com.dalvetix.music.video.features.home.viewholder.RecyclerViewBaseHolder
import com.dalvetix.music.video.di.services.SpacingItemDecoration
import com.dalvetix.music.video.search.adapter.ItemTracksAdapter
import com.dalvetix.music.video.features.search.model.SearchItem
import com.dalvetix.music.video.search.session.SearchSessionManager
import com.dalvetix.music.video.di.home.injection.SearchListener
import com.dalvetix.music.video.callback.ItemClickListener
import com.dalvetix.music.video.util.hide
import kotlinx.android.synthetic.main.item_search_trending.view.*

class TrendingSongsViewHolder(val view: View, val listener: SearchListener?) :
    RecyclerViewBaseHolder(view), ItemClickListener {

    // Set on each bind with non-null data; a bind with null data leaves the previous value in
    // place.
    var item: Item? = null

    override fun onHolderAttachedInViewPort() {
        // A viewed event fires only for holders at adapter positions 1 or 2, and only after a bind
        // has set item.
        if ((adapterPosition == 1 || adapterPosition == 2) && item != null) {
            listener?.onTrendingSearchViewed(item!!, adapterPosition)
        }
    }

    override fun <T> bindViews(data: T?, position: Int?) {
        super.bindViews(data, position)
        with(view) {
            /*title*/
            hide(tv_item_option)
            tv_title.text = (data as SearchItem<*, *>).title
            /*recycler view*/
            data.data?.let { titleData ->
                item = titleData as Item
                // The count check stops a reused holder from adding another spacing decoration on
                // every rebind.
                if (recyclerTrendingSongs.itemDecorationCount == 0)
                recyclerTrendingSongs.addItemDecoration(
                    SpacingItemDecoration(
                        this@TrendingSongsViewHolder.view.context
                    )
                )
                // A new layout manager and adapter are built on each bind, so the inner list
                // always shows the latest titleData.
                recyclerTrendingSongs.layoutManager = LinearLayoutManager(
                    this@TrendingSongsViewHolder.view.context,
                    RecyclerView.HORIZONTAL,
                    false
                )
                val trendingSongsAdapter = ItemTracksAdapter(titleData, this@TrendingSongsViewHolder)
                recyclerTrendingSongs.adapter = trendingSongsAdapter
            }

        }
    }


    // A row tap reaches the search listener through the same handler as the download button.
    override fun onItemClick(item: Item, extras: Bundle?) {
        onDownloadButtonClick(item, extras)
    }

    override fun getScreenName(): Screen {
        // Falls back to Screen.SEARCH when no listener is set.
        return listener?.getScreenName() ?: Screen.SEARCH
    }

    override fun onDownloadButtonClick(item: Item, extras: Bundle?) {
        // When extras is null, none of these keys are added and the listener receives null.
        extras?.putString("module_id", "trending_songs")
        // rail_title comes from the bound section's item, not from the tapped track passed in.
        extras?.putString("rail_title", this.item?.title)
        extras?.putString("type", item.type.type)
        extras?.putString("sid", SearchSessionManager.getInstance().getSessionId())
        listener?.onTrendingSearchesClick(item, extras)
    }


    companion object {
        fun create(
            layoutInflater: LayoutInflater,
            parent: ViewGroup,
            searchListener: SearchListener?
        ): TrendingSongsViewHolder =
            TrendingSongsViewHolder(
                layoutInflater.inflate(
                    R.layout.item_search_trending,
                    parent,
                    false
                ), searchListener
            )
    }

}
