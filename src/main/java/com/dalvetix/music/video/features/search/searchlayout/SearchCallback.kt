/*
 * Lets a listener receive the search query as it changes and when it is submitted, plus visibility
 * changes.
 */
package com.dalvetix.music.video.features.search.searchlayout

interface SearchCallback {

    fun onQueryChanged(searchQuery: String)

    fun onQuerySubmitted(searchQuery: String)

    fun onVisibilityChanged(visible: Boolean)


}
