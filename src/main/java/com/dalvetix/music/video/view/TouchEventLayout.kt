/*
 * A ConstraintLayout watches touches on their way to its children and reports a swipe or a tap to
 * a listener when the finger lifts. ACTION_DOWN records the start point and resets the action.
 * Each ACTION_MOVE compares the current point with that start and may set a direction. ACTION_UP
 * reports the last direction set, or a plain touch if none. Since onInterceptTouchEvent always
 * returns false, the layout never takes events away from its children.
 */
package com.dalvetix.music.video.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.constraintlayout.widget.ConstraintLayout
import timber.log.Timber

class TouchEventLayout : ConstraintLayout {
    private var swipeGestureListener: SwipeGestureListener? = null
    /**
     * downX and downY hold the ACTION_DOWN point; upX and upY hold the latest ACTION_MOVE point.
     */
    private var downX: Float = 0.toFloat()
    private var upX: Float = 0.toFloat()
    private var downY: Float = 0.toFloat()
    private var upY: Float = 0.toFloat()
    /**
     * Direction found in the current gesture; it is reset to None only on ACTION_DOWN.
     */
    private var action: Action = Action.None


    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs, 0)


    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                downY = event.y
                action = Action.None
                return false
            }
            MotionEvent.ACTION_MOVE -> {
                upX = event.x
                upY = event.y

                // Deltas are start minus current, so a negative deltaX means the finger moved
                // right and a negative deltaY means it moved down. Example: down at y=300, move at
                // y=450 gives deltaY -150, which is past 100, so the action becomes TB.
                val deltaX = downX - upX
                val deltaY = downY - upY
                val minDistance = 100 // minimal distance to make a swipe

                // swipe horizontal?
                if (deltaY > 0 && deltaY < 10 && deltaX < 0 || deltaY == 0f && deltaX > -15 && deltaX < 0) {
                    // left to right
                    Timber.d("to right")
                }
                // This check and the one above it only write debug logs and never change action.
                if (deltaY >= 0 && deltaY < 10 && deltaX > 0 || deltaY < 0 && deltaX > 15 && deltaX < 40) {
                    //right to left
                    Timber.d("to left")
                }
                // swipe vertical?
                if (Math.abs(deltaY) > minDistance) {
                    // top or down
                    if (deltaY < 0) {
                        Timber.d("to bottom")
                        action = Action.TB
                    }
                    if (deltaY > 0) {
                        Timber.d("to up")
                        action = Action.BT
                    }
                } else if (Math.abs(deltaX) > minDistance) {
                    // Horizontal movement is checked only when vertical movement is within 100, so
                    // a move past 100 on both axes counts as vertical.
                    if (deltaX < 0) {
                        action = Action.LR
                    }
                    if (deltaX > 0) {
                        action = Action.RL
                    }
                }
                // A later move back under the threshold does not reset action, so a gesture that
                // once passed 100 still counts as a swipe on release.
                return false
            }
            MotionEvent.ACTION_UP -> if (action == Action.TB) {
                swipeGestureListener?.onSwipeDownGesture()
            } else if (action == Action.BT) {
                swipeGestureListener?.onSwipeUpGesture()
            } else if (action == Action.RL) {
                swipeGestureListener?.onSwipeLeftGesture()
            } else if (action == Action.LR) {
                swipeGestureListener?.onSwipeRightGesture()
            } else {
                swipeGestureListener?.onTouchPlayerView()
            }
        }
        return false
    }

    /**
     * LR is set for a rightward move and reported as onSwipeRightGesture, RL leftward, TB downward
     * and BT upward.
     */
    enum class Action {
        LR,
        RL,
        TB,
        BT,
        None
    }


    /**
     * Only one listener is held; a new one replaces the old, and until one is set, gestures are
     * tracked but not reported.
     */
    fun setSwipeGestureListener(swipeGestureListener: SwipeGestureListener) {
        this.swipeGestureListener = swipeGestureListener
    }

    interface SwipeGestureListener {
        fun onSwipeLeftGesture()

        fun onSwipeRightGesture()

        fun onSwipeUpGesture()

        fun onSwipeDownGesture()

        fun onTouchPlayerView()
    }
}
