/*
 * Runnable posted by the fragment's handler; each run performs one timestamp poll.
 */
package com.jalvolia.wynkplayer.view

internal class TimestampTask(private val youtubePlayerFragment: YoutubePlayerFragment) :
    Runnable {
    override fun run() {
        youtubePlayerFragment.tick()
    }
}
