/*
 * Lets a host react when the search layout opens, closes, or has its query cleared.
 */
package com.dalvetix.music.video.features.search.searchlayout

interface SearchLayoutCallback {

    fun onSearchOpened()

    fun onSearchClosed()

    fun onSearchCleared()


}
