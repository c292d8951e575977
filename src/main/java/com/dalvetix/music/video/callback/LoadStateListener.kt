/*
 * Callback pair that marks the start and the end of a load.
 */
package com.dalvetix.music.video.callback

interface LoadStateListener {
    fun onLoadStarted()
    fun onLoadFinished()
}
