package com.dalvetix.music.video.di.home.injection

import android.os.Bundle
import com.dalvetix.data.content.model.Item
import com.dalvetix.music.video.callback.ListItemClickListener
import com.dalvetix.music.video.features.home.data.ItemType
import com.dalvetix.music.video.features.search.model.AutoSuggest
import com.dalvetix.music.video.screen.Screen

/**
 * What the search screen's rows report to SearchFragment. The rows' names (onClearClicked,
 * onRecentSearchClicked, ...) lead to the fragment's handlers.
 */
interface SearchListener : ListItemClickListener {
    fun onAutoSuggestClick(autoSuggest: AutoSuggest)

    fun clearRecentSearches()

    fun onRecentSearchesClick(s: String)

    fun onTopSearchesClick(s: String)

    fun onTrendingSearchesClick(item: Item, bundle: Bundle?)

    fun onTrendingSearchViewed(item: Item, position: Int?)

    fun onMoreClick(item: Item, itemViewType: ItemType, extras: Bundle?)

    fun onOverflowItemClick(item: Item, id: Int)

    override fun onOverflowClick(item: Item, position: Int) = onOverflowItemClick(item, position)

    fun openDeepLink(deepLink: String, bundle: Bundle?)

    fun onRailScrolled(item: Item, screen: Screen, rowNumber: Int)

    fun getHorizontalOffsets(): Map<String, Int>

    fun setHorizontalPosition(railId: String?, indexInRail: Int, offset: Int)

    fun getHorizontalPositions(): Map<String, Int>

    fun onSearchClicked(
        query: String,
        autoSuggest: AutoSuggest? = null,
        display: Boolean? = null,
        asg: Boolean? = null,
        lang: String? = null,
        contentLangs: String? = null,
        source: String
    )

    fun onClearClicked() = clearRecentSearches()

    fun onRecentSearchClicked(s: String) = onRecentSearchesClick(s)

    fun onTopSearchClicked(s: String) = onTopSearchesClick(s)

    fun onSearchItemClick(item: Item, bundle: Bundle?) = onTrendingSearchesClick(item, bundle)

    fun trackImpression(item: Item, position: Int?) = onTrendingSearchViewed(item, position)

    fun getSearchSource(): Screen = getScreenName()

    fun onItemClicked(item: Item, itemType: ItemType, bundle: Bundle? = null) = onMoreClick(item, itemType, bundle)
}
