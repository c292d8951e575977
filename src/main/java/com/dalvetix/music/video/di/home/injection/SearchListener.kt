/*
 * Adds search-screen callbacks on top of ListItemClickListener. The implementer owns any per-rail
 * scroll state, because the interface only reads and writes it through getHorizontalOffsets,
 * getHorizontalPositions and setHorizontalPosition.
 */
package com.dalvetix.music.video.di.home.injection

import android.os.Bundle
import com.dalvetix.data.content.model.Item
import com.dalvetix.music.video.callback.ListItemClickListener
import com.dalvetix.music.video.features.home.data.ItemType
import com.dalvetix.music.video.features.search.model.AutoSuggest
import com.dalvetix.music.video.screen.Screen

/**
 * What the search screen's rows report to SearchFragment.
 */
interface SearchListener : ListItemClickListener {
    fun onAutoSuggestClick(autoSuggest: AutoSuggest)

    fun clearRecentSearches()

    fun onRecentSearchesClick(s: String)

    fun onTopSearchesClick(s: String)

    fun onTrendingSearchesClick(item: Item, bundle: Bundle?)

    fun onTrendingSearchViewed(item: Item, position: Int?)

    fun onMoreClick(item: Item, itemViewType: ItemType, extras: Bundle?)

    fun openDeepLink(deepLink: String, bundle: Bundle?)

    fun onRailScrolled(item: Item, screen: Screen, rowNumber: Int)

    fun getHorizontalOffsets(): Map<String, Int>

    fun setHorizontalPosition(railId: String?, indexInRail: Int, offset: Int)

    fun getHorizontalPositions(): Map<String, Int>

    /**
     * Only query and source must be given; the other five default to null, and an overriding
     * implementation takes these defaults and cannot declare its own.
     */
    fun onSearchClicked(
        query: String,
        autoSuggest: AutoSuggest? = null,
        display: Boolean? = null,
        asg: Boolean? = null,
        lang: String? = null,
        contentLangs: String? = null,
        source: String
    )
}
