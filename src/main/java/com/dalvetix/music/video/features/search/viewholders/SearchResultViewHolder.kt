/*
 * Binds one search result section: a title, a SearchResultsView filled with the section's Item,
 * and a "more" link. Tapping "more" goes through MoreClickListener back to sendAnalyticsBundle.
 * That method builds a screen analytics bundle and hands the item to the listener's onMoreClick.
 */
package com.dalvetix.music.video.features.search.viewholders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dalvetix.data.content.model.Item
import com.dalvetix.music.video.R
import com.dalvetix.music.video.ViewIds
import com.dalvetix.music.video.analytics.AnalyticsBundleFactory
import com.dalvetix.music.video.features.home.data.ItemType
import com.dalvetix.music.video.features.home.viewholder.RecyclerViewBaseHolder
import com.dalvetix.music.video.features.search.model.SearchItem
import com.dalvetix.music.video.features.search.searchlayout.SearchResultsView
import com.dalvetix.music.video.di.home.injection.SearchListener
import com.dalvetix.music.video.util.ViewUtils
import com.dalvetix.music.video.view.WynkTextView

class SearchResultViewHolder(val view: View, val listener: SearchListener?) : RecyclerViewBaseHolder(view) {

    override fun <T> bindViews(data: T?, position: Int?) {
        super.bindViews(data, position)
        // This layout does not use the option view, so it is hidden.
        ViewUtils.hide(view.findViewById<WynkTextView>(ViewIds.tv_item_option))
        view.findViewById<WynkTextView>(ViewIds.tv_title).text = (data as SearchItem<*, *>).title
        // The listener is set before the data, and it is set even when the payload is null.
        view.findViewById<SearchResultsView>(ViewIds.recyclerSearchResults).setSearchListener(listener)
        // The payload must be an Item; when it is null, setData is skipped.
        data.data?.let {
            view.findViewById<SearchResultsView>(ViewIds.recyclerSearchResults).setData(it as Item)
        }
        // The bound position is passed on so that it can be logged as the row index.
        view.findViewById<WynkTextView>(ViewIds.tv_item_more).setOnClickListener(MoreClickListener(this, data, position))

    }

    companion object {
        fun create(layoutInflater: LayoutInflater, parent: ViewGroup, listener: SearchListener?): SearchResultViewHolder {
            val view = layoutInflater.inflate(R.layout.item_search_list, parent, false)
            return SearchResultViewHolder(view, listener)
        }
    }

    /**
     * Sends nothing when listener is null. The screen comes from the listener's screen name, and
     * the item is always reported as ITEM_PLAYLIST, whatever item.type is.
     */
    internal fun sendAnalyticsBundle(item: Item, parentItem: Item?, index: Int?) {
        listener?.let {
            // parentItem's id goes in as packageId and item.type.type as moduleId. When called
            // from MoreClickListener, both items are the same, so packageId is the item's own id.
            val bundle = AnalyticsBundleFactory.buildScreenBundle(
                screenName = it.getScreenName().value, row = index, packageId = parentItem?.id,
                moduleId = item.type.type
            )
            it.onMoreClick(item, ItemType.ITEM_PLAYLIST, extras = bundle)
        }
    }

}
