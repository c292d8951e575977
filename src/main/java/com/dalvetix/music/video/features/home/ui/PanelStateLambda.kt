/*
 * Shows the network-unavailable toast when flag is false, and hides the network toast when it is
 * true.
 */
package com.dalvetix.music.video.features.home.ui

internal class PanelStateLambda(private val owner: VisibilityHandler, private val flag: Boolean) : Function0<Unit> {
    override fun invoke() {
        if (!flag) {
            owner.activity.initNetworkUnavailableToast()
        } else {
            owner.activity.hideNetworkToast()
        }
    }
}
