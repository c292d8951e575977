/*
 * Callbacks for home resumed, home detached and mini player visible events.
 */
package com.dalvetix.music.video.features.home.ui

interface HomeCallbacks {
    fun onHomeResumed()

    fun onHomeDetached()

    fun onMiniPlayerVisible()
}
