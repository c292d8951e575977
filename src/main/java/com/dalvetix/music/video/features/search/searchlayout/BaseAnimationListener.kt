/*
 * Gives animation listeners empty start and repeat callbacks, so subclasses only need to implement
 * onAnimationEnd.
 */
package com.dalvetix.music.video.features.search.searchlayout

import android.view.animation.Animation

abstract class BaseAnimationListener : Animation.AnimationListener {

    override fun onAnimationRepeat(animation: Animation) {
        //no op
    }

    override fun onAnimationStart(animation: Animation) {
        //no op
    }
}
