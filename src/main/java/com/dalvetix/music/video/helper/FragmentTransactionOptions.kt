/*
 * Holds the settings applied to one fragment transaction: an animation set, two stack flags and a
 * container view id. Values are set on a Builder and copied into the options when build() runs.
 * The Builder defaults to a right-to-left slide, bottom-nav stack on, back stack off and the home
 * container. The built options stay mutable afterwards, independent of the builder.
 */
package com.dalvetix.music.video.helper

import com.dalvetix.music.video.R

class FragmentTransactionOptions(builder: Builder) {
    var customAnimation: TransactionAnimations = builder.getCustomAnimation()
    var addToBottomNavBarStack: Boolean = builder.getAddToBottomNavBarStack()
    var addToBackStack: Boolean = builder.getAddToBackStack()
    var containerId: Int = builder.getContainerId()

    /**
     * Each constant carries four animation resource ids in enter, exit, pop-enter, pop-exit order.
     * Zero is the value Android fragment transactions treat as no animation.
     */
    enum class TransactionAnimations(enterAnim: Int, exitAnim: Int, popEnter: Int, popExit: Int) {
        NO_ANIMATION(0, 0, 0, 0),
        SLIDE_FROM_RIGHT(
            R.anim.enter_from_right, R.anim.exit_to_left,
            R.anim.enter_from_left, R.anim.exit_to_right
        );

        val enterAnimation: Int = enterAnim
        val exitAnimation: Int = exitAnim
        val popEnterAnimation: Int = popEnter
        val popExitAnimation: Int = popExit
    }

    class Builder() {
        private var customAnimation: TransactionAnimations =
            TransactionAnimations.SLIDE_FROM_RIGHT
        private var addToBottomNavBarStack: Boolean = true
        private var addToBackStack = false
        private var containerId = R.id.homeContainer


        fun setCustomAnimation(customAnimation: TransactionAnimations): Builder {
            this.customAnimation = customAnimation
            return this
        }

        fun getAddToBottomNavBarStack(): Boolean {
            return addToBottomNavBarStack
        }

        fun getAddToBackStack(): Boolean {
            return addToBackStack
        }

        fun getContainerId(): Int {
            return containerId
        }

        fun getCustomAnimation(): TransactionAnimations {
            return customAnimation
        }

        fun setAddToBottomNavBarStack(addToBottomNavBarStack: Boolean): Builder {
            this.addToBottomNavBarStack = addToBottomNavBarStack
            return this
        }

        fun setAddToBackStack(addToBackStack: Boolean): Builder {
            this.addToBackStack = addToBackStack
            return this
        }

        fun setContainerId(id: Int): Builder {
            this.containerId = id
            return this
        }

        /**
         * Each field is read once in the constructor, so later changes to this builder do not
         * affect options already built.
         */
        fun build(): FragmentTransactionOptions {
            return FragmentTransactionOptions(this)
        }
    }

    companion object {
        fun newBuilder(): Builder {
            return Builder()
        }
    }

}
