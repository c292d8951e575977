/*
 * Animates a ProgressBar's primary and secondary progress forward over 900 ms, and jumps straight
 * to lower or zero values. It tracks animators per view, so a new value first cancels the running
 * animation for the same property. The tracking map holds views weakly.
 */
package app.audio.cache

import android.animation.ObjectAnimator
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.widget.ProgressBar
import java.util.LinkedHashSet
import java.util.WeakHashMap

/**
 * Applies smooth progress updates so forward motion remains visually continuous.
 */
object ProgressAnimator {
    /**
     * Animators stay here after finishing and are removed only when a later call for the same
     * property cancels them.
     */
    private val animators = WeakHashMap<Any, LinkedHashSet<ObjectAnimator>>()

    fun setProgress(progressBar: ProgressBar, progress: Int) {
        cancelAnimations(progressBar, PROGRESS)
        // Resets and backward moves are applied at once; for example, going from 80 to 30 sets 30
        // with no animation.
        if (progress == 0 || progressBar.progress > progress) {
            progressBar.progress = progress
            return
        }

        // Starts from the bar's current value, which after the cancel is wherever the previous
        // animation stopped.
        val animator = ObjectAnimator.ofInt(progressBar, PROGRESS, progressBar.progress, progress).apply {
            duration = 900L
            interpolator = LinearInterpolator()
        }
        animator.start()
        trackAnimator(progressBar, animator)
    }

    fun setSecondaryProgress(progressBar: ProgressBar, progress: Int) {
        cancelPropertyAnimations(progressBar, SECONDARY_PROGRESS)
        if (progress == 0 || progressBar.secondaryProgress > progress) {
            progressBar.secondaryProgress = progress
            return
        }

        // Follows the same rules as setProgress, but with a decelerating curve.
        val animator = ObjectAnimator.ofInt(progressBar, SECONDARY_PROGRESS, progressBar.secondaryProgress, progress).apply {
            duration = 900L
            interpolator = DecelerateInterpolator()
        }
        animator.start()
        trackAnimator(progressBar, animator)
    }

    fun cancelAnimations(view: Any, property: String) {
        cancelPropertyAnimations(view, property)
    }

    private fun trackAnimator(view: Any, animator: ObjectAnimator) {
        val activeAnimators = animators[view]
        if (activeAnimators == null) {
            animators[view] = linkedSetOf(animator)
        } else {
            activeAnimators.add(animator)
        }
    }

    private fun cancelPropertyAnimations(view: Any, propertyName: String) {
        // Only animators whose propertyName matches are cancelled, others on the same view keep
        // running, and the view's entry goes once its set is empty.
        val activeAnimators = animators[view] ?: return
        val iterator = activeAnimators.iterator()
        while (iterator.hasNext()) {
            val currentAnimator = iterator.next()
            if (currentAnimator.propertyName != propertyName) continue
            currentAnimator.cancel()
            iterator.remove()
        }
        if (activeAnimators.isEmpty()) {
            animators.remove(view)
        }
    }

    private const val PROGRESS = "progress"
    private const val SECONDARY_PROGRESS = "secondaryProgress"
}
