/*
 * Tags each search section; parseSearchType maps item ids to ARTISTS, ALBUMS, SONGS or PLAYLIST,
 * and anything else to NONE.
 */
package com.dalvetix.music.video.features.search.searchlayout

enum class SearchSectionType {
    UNI_SEARCH,
    AUTO_SUGGEST,
    TRENDING,
    RECENT,
    TOP_SEARCHES,
    ARTISTS,
    ALBUMS,
    SONGS,
    PLAYLIST,
    NONE,
    RESULT_COUNT
}
