package com.dalvetix.music.video.features.search.searchlayout

/**
 * Query events of a search box: typed (at the minimum length or more), submitted, cleared.
 */
interface SearchQueryListener {
    fun onQueryChange(query: String)

    fun onQuerySubmit(query: String)

    fun onQueryClear(closeClicked: Boolean)
}
