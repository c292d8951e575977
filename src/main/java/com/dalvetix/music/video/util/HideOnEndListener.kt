/*
 * Hides a TextView once an animation finishes; ViewUtils.fadeOut attaches it so a faded-out view
 * stops taking layout space.
 */
package com.dalvetix.music.video.util

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.widget.TextView

class HideOnEndListener(private val targetView: TextView) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator?) {
        super.onAnimationEnd(animation)
        targetView.visibility = View.GONE
    }
}
