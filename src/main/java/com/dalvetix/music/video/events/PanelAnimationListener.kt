/*
 * Passes an animation's start, end and repeat on to the host fragment's listener. The showing flag
 * picks showing and shown, or hiding and hidden. Nothing happens while the listener is null.
 */
package com.dalvetix.music.video.events

import android.view.animation.Animation

class PanelAnimationListener(
    private val host: BaseDownloadFragment,
    private val showing: Boolean
) : Animation.AnimationListener {

    override fun onAnimationStart(animation: Animation?) {
        if (showing) host.listener?.onShowing() else host.listener?.onHiding()
    }

    override fun onAnimationEnd(animation: Animation?) {
        if (showing) host.listener?.onShown() else host.listener?.onHidden()
    }

    override fun onAnimationRepeat(animation: Animation?) {
        host.listener?.onRepeat()
    }

}
