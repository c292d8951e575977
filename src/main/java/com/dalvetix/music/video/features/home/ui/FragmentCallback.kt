package com.dalvetix.music.video.features.home.ui

/** What fragments hosted by HomeActivity tell it. */
interface FragmentCallback {
    fun onSearchBackPressed()
    fun onFragmentLoaded()
    // The mini player (PlayerQueueFragment, always in Home) calls this once its activity is created:
    // the same hook as onFragmentLoaded, on which Home handles its intent (deep link payload).
    fun onFragmentActivityCreated() = onFragmentLoaded()
    // HomeActivity does not act on this one.
    fun onHomeResumed() {}
}
