package com.dalvetix.music.video.listeners

import android.os.Bundle

/**
 * The host of a step fragment: the fragment hands its result back with restoreState when it is done.
 */
interface FragmentClosedListener {
    fun onFragmentClosed(extras: Bundle)

    fun restoreState(extras: Bundle) {
        onFragmentClosed(extras)
    }
}
