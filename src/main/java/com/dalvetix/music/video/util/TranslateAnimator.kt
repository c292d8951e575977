/*
 * Slides views vertically with 200 ms TranslateAnimations. slideOut moves a view from rest by
 * dislocationY pixels (positive is down), and slideIn makes it visible and moves it from
 * initialLocationY back to rest. fillAfter keeps the view drawn at the end offset after the
 * animation, while its layout position is left unchanged.
 */
package com.dalvetix.music.video.util

import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation

object TranslateAnimator {

    fun slideOut(view: View, listener: Animation.AnimationListener?, dislocationY: Int) {
        translateView(view, listener, 0, dislocationY)
    }

    fun slideIn(view: View, listener: Animation.AnimationListener?, initialLocationY: Int) {
        showAndTranslateView(view, listener, initialLocationY, 0)
    }

    fun translateView(view: View, listener: Animation.AnimationListener?, fromLocationY: Int, toLocationY: Int) {
        val slideAnimation = TranslateAnimation(0f, 0f, fromLocationY.toFloat(), toLocationY.toFloat())
        slideAnimation.duration = 200
        slideAnimation.fillAfter = true
        view.startAnimation(slideAnimation)
        listener?.let {
            slideAnimation.setAnimationListener(it)
        }
    }

    /**
     * Visibility is set before starting so the sliding view is drawn; a negative fromLocationY
     * starts it above its resting place.
     */
    fun showAndTranslateView(view: View, listener: Animation.AnimationListener?, fromLocationY: Int, toLocationY: Int) {
        view.visibility = View.VISIBLE
        val slideAnimation = TranslateAnimation(0f, 0f, fromLocationY.toFloat(), toLocationY.toFloat())
        slideAnimation.duration = 200
        slideAnimation.fillAfter = true
        view.startAnimation(slideAnimation)

        listener?.let {
            slideAnimation.setAnimationListener(it)
        }
    }
}
