/*
 * When the hide animation ends, sets the search layout's container frame to GONE. If the frame
 * cannot be found, it throws NullPointerException instead of failing silently.
 */
package com.dalvetix.music.video.features.search.searchlayout

import android.view.View
import android.view.animation.Animation
import android.widget.FrameLayout
import com.dalvetix.music.video.ViewIds

class ContainerHideAnimationListener internal constructor(private val layout: SearchLayout) :
    BaseAnimationListener() {


    override fun onAnimationEnd(animation: Animation) {
        val frameLayout = layout.findViewById<FrameLayout>(ViewIds.frameLayoutContainer)
        frameLayout
            ?: throw NullPointerException()
        frameLayout.visibility = View.GONE
    }
}
