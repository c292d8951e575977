package com.dalvetix.music.video.features.home.ui

/** What fragments hosted by HomeActivity tell it. */
interface FragmentCallback {
    fun onSearchBackPressed()
    fun onFragmentLoaded()
    // HomeActivity does not act on these two.
    fun onFragmentActivityCreated() {}
    fun onHomeResumed() {}
}
