/*
 * Takes a visibility flag and posts a PanelStateLambda carrying it through the main thread
 * scheduler's runAsync.
 */
package com.dalvetix.music.video.features.home.ui

internal class VisibilityHandler(val activity: HomeActivity) : Function1<Boolean, Unit> {
    override fun invoke(visible: Boolean) {
        onVisibilityChanged(visible)
    }

    fun onVisibilityChanged(visible: Boolean) {
        // True hides the network toast; false shows the unavailable toast.
        activity.mainThreadScheduler.runAsync(PanelStateLambda(this, visible))
    }
}
