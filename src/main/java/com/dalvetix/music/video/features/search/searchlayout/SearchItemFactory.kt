/*
 * Wraps each kind of search data in a SearchItem that carries a SearchSectionType, a display title
 * and the data itself. The universal-search builder turns each child of a bundle into its own
 * typed section, and the auto-suggest builder puts the raw query first among the suggestions. The
 * SearchItemFactory object repeats these top-level functions so callers can write
 * SearchItemFactory.createX.
 */
package com.dalvetix.music.video.features.search.searchlayout

import android.content.Context
import com.dalvetix.data.content.model.Item
import com.dalvetix.music.video.R
import com.dalvetix.music.video.features.search.model.AutoSuggest
import com.dalvetix.music.video.features.search.model.AutoSuggestResult
import com.dalvetix.music.video.features.search.model.SearchItem
import com.dalvetix.music.video.features.search.model.TopSearch

/**
 * Each child becomes a section typed from its id through parseSearchType, with its title or an
 * empty string. A null bundle or null children gives a UNI_SEARCH item holding an empty list.
 */
fun createUniSearchItem(searchBundle: Item?): SearchItem<*, *> {
    val list = ArrayList<SearchItem<*, *>>()

    searchBundle?.items?.forEach {
        list.add(SearchItem(parseSearchType(it.id), it.title ?: "", it))
    }

    return SearchItem(SearchSectionType.UNI_SEARCH, "", list)
}

fun createAutoSuggestItem(
    query: String,
    autoSuggest: AutoSuggestResult?
): SearchItem<*, *> {
    // Puts an entry built from the query, with type 1, at index 0 of the passed result's data,
    // which changes that result in place. Calling this twice with the same result adds the entry
    // twice, and a null result or null data adds nothing.
    val autoSuggestHelper = AutoSuggest(query, query, type = 1)
    autoSuggest?.data?.add(0, autoSuggestHelper)
    return SearchItem(SearchSectionType.AUTO_SUGGEST, "", autoSuggest)
}

fun createTrendingItem(trendingSearch: Item?): SearchItem<*, *> {
    return SearchItem(SearchSectionType.TRENDING, trendingSearch?.title ?: "", trendingSearch)
}

/**
 * A null context gives an empty section title, but the recent list is still wrapped.
 */
fun createRecentItem(context: Context?, recentSearchList: List<String>): SearchItem<*, *> {
    return SearchItem(
        SearchSectionType.RECENT,
        context?.getString(R.string.title_recent_searches) ?: "",
        recentSearchList
    )
}

fun createTopSearchItem(topSearch: TopSearch?): SearchItem<*, *> {
    return SearchItem(SearchSectionType.TOP_SEARCHES, topSearch?.title ?: "", topSearch)
}

/**
 * Matching ignores case, so "song" and "Song" both give SONGS. A null or unrecognised value gives
 * NONE.
 */
fun parseSearchType(value: String?): SearchSectionType {
    return when {
        value.equals("SONG", true) -> SearchSectionType.SONGS
        value.equals("ALBUM", true) -> SearchSectionType.ALBUMS
        value.equals("ARTIST", true) -> SearchSectionType.ARTISTS
        value.equals("PLAYLIST", true) -> SearchSectionType.PLAYLIST
        else -> SearchSectionType.NONE
    }
}

/**
 * The callers' SearchItemFactory.createX(..) form of the functions above.
 */
object SearchItemFactory {
    fun createUniSearchItem(searchBundle: Item?) =
        com.dalvetix.music.video.features.search.searchlayout.createUniSearchItem(searchBundle)

    fun createAutoSuggestItem(query: String, autoSuggest: AutoSuggestResult?) =
        com.dalvetix.music.video.features.search.searchlayout.createAutoSuggestItem(query, autoSuggest)

    fun createTrendingItem(trendingSearch: Item?) =
        com.dalvetix.music.video.features.search.searchlayout.createTrendingItem(trendingSearch)

    fun createRecentItem(context: Context?, recentSearchList: List<String>) =
        com.dalvetix.music.video.features.search.searchlayout.createRecentItem(context, recentSearchList)

    fun createTopSearchItem(topSearch: TopSearch?) =
        com.dalvetix.music.video.features.search.searchlayout.createTopSearchItem(topSearch)
}
