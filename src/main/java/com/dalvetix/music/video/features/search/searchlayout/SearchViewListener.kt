package com.dalvetix.music.video.features.search.searchlayout

/**
 * Taps on a search box: the box itself, its search icon and its voice button.
 */
interface SearchViewListener {
    fun onSearchBoxClicked()

    fun onSearchIconPressed()

    fun onVoiceSearchClick()
}
