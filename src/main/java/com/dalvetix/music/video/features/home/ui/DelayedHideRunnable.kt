/*
 * Runnable that sets HomeActivity.doubleBackPress back to false when run.
 */
package com.dalvetix.music.video.features.home.ui

internal class DelayedHideRunnable(private val activity: HomeActivity) : Runnable {
    override fun run() {
        activity.doubleBackPress = false
    }
}
