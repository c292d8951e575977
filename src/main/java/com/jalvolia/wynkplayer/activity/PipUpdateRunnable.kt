/*
 * Each run asks PipActivity to save its current playback timestamp.
 */
package com.jalvolia.wynkplayer.activity

internal class PipUpdateRunnable(private val activity: PipActivity) : Runnable{

    override fun run() {
        activity.saveCurrentTimeStamp()
    }

}
