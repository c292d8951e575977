/*
 * Holds the sections of the search screen and maps each section's layoutType to a view type, which
 * picks the rail view holder that draws it. Sections change only through updateSearchList or
 * removeByLayoutType, and each change redraws the whole list. Binding hands the whole SearchItem
 * and its position to the holder's updateItem. The listener is passed to holders only when they
 * are created, so setListener must run before the first layout for those holders to receive it.
 */
package com.dalvetix.music.video.search.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalvetix.music.video.features.search.model.SearchItem
import com.dalvetix.music.video.features.search.searchlayout.SearchSectionType
import com.dalvetix.music.video.analytics.tracking.model.BaseRailViewHolder
import com.dalvetix.music.video.di.home.injection.SearchListener
import com.dalvetix.music.video.features.search.viewholders.ResultCountViewHolder
import com.dalvetix.music.video.features.search.viewholders.SearchResultViewHolder
import com.dalvetix.music.video.features.search.viewholders.TopSearchesViewHolder
import com.dalvetix.music.video.features.search.viewholders.RecentSearchesViewHolder as TrendingSearchViewHolder
import com.dalvetix.music.video.features.search.viewholders.TrendingSongsViewHolder

class SearchItemAdapter(private val context: Context) : RecyclerView.Adapter<BaseRailViewHolder>() {
    private var layoutInflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * The adapter's own list of sections; it changes only through updateSearchList and
     * removeByLayoutType.
     */
    private var searchList = ArrayList<SearchItem<*, *>>()
    private var listener: SearchListener? = null

    override fun onBindViewHolder(holder: BaseRailViewHolder, idx: Int) {
        holder.updateItem(searchList[idx], idx);
    }

    override fun getItemCount(): Int {
        return searchList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseRailViewHolder {
        return when (viewType) {
            // TRENDING sections arrive here as VIEW_TYPE_SONG and get a TrendingSongsViewHolder.
            VIEW_TYPE_SONG -> TrendingSongsViewHolder.create(
                layoutInflater,
                parent,
                listener
            )
            VIEW_TYPE_TRENDING_SEARCH -> TopSearchesViewHolder.create(
                layoutInflater,
                parent,
                listener
            )
            // VIEW_TYPE_RECENT_SEARCH uses the holder imported under the name
            // TrendingSearchViewHolder.
            VIEW_TYPE_RECENT_SEARCH -> TrendingSearchViewHolder.create(
                layoutInflater,
                parent,
                listener
            )
            VIEW_TYPE_TRENDING -> SearchResultViewHolder.create(
                layoutInflater,
                parent,
                listener
            )
            // The result count holder is created without the listener.
            VIEW_TYPE_RESULTS_COUNT -> ResultCountViewHolder.create(
                layoutInflater,
                parent
            )

            else -> {
                // VIEW_TYPE_DEFAULT (5) and any unknown code land here and are drawn with a
                // TrendingSongsViewHolder.
                TrendingSongsViewHolder.create(
                    layoutInflater,
                    parent,
                    listener
                )
            }
        }
    }

    fun updateSearchList(newSearchList: ArrayList<SearchItem<*, *>>) {
        // Clearing and refilling keeps the adapter's own list, so later changes to the caller's
        // list are not shown until this is called again.
        searchList.clear()
        searchList.addAll(newSearchList)
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int {
        // ALBUMS, ARTISTS, SONGS and PLAYLIST all map to code 4 and so share the
        // SearchResultViewHolder type; any section type not listed maps to 5.
        return when (searchList[position].layoutType) {
            SearchSectionType.TRENDING -> VIEW_TYPE_SONG
            SearchSectionType.TOP_SEARCHES -> VIEW_TYPE_TRENDING_SEARCH
            SearchSectionType.RECENT -> VIEW_TYPE_RECENT_SEARCH
            SearchSectionType.ALBUMS,
            SearchSectionType.ARTISTS,
            SearchSectionType.SONGS,
            SearchSectionType.PLAYLIST -> VIEW_TYPE_TRENDING

            SearchSectionType.RESULT_COUNT -> VIEW_TYPE_RESULTS_COUNT
            else -> VIEW_TYPE_DEFAULT
        }
    }

    fun setListener(searchListener: SearchListener) {
        this.listener = searchListener
    }

    override fun onViewRecycled(holder: BaseRailViewHolder) {
        // Each holder that is recycled records its impression here.
        holder.trackImpression()
    }

    fun removeByLayoutType(searchLayoutType: SearchSectionType) {
        searchList.let {
            // Only the first section with the given type is removed. The break is needed because
            // removeAt shortens the list, so carrying on over the original indices would run past
            // its end. If no section matches, nothing changes and the list is not redrawn.
            for (i in it.indices) {
                val item = it[i]
                if (item.layoutType == searchLayoutType) {
                    it.removeAt(i)
                    notifyDataSetChanged()
                    break
                }
            }
        }
    }

    companion object {
        /**
         * The codes only need to differ from one another within this adapter; 5 has no branch of
         * its own in onCreateViewHolder and falls to its else case.
         */
        private const val VIEW_TYPE_DEFAULT = 5
        private const val VIEW_TYPE_SONG = 1
        private const val VIEW_TYPE_TRENDING_SEARCH = 2
        private const val VIEW_TYPE_RECENT_SEARCH = 3
        private const val VIEW_TYPE_TRENDING = 4
        private const val VIEW_TYPE_RESULTS_COUNT = 6
    }
}
