/*
 * Scrolls the fragment's scroll_view down to its bottom edge when run.
 */
package com.dalvetix.music.video.features.changePhoneNumber.ui

import kotlinx.android.synthetic.main.fragment_enter_mobile_number.*

class ScrollToBottomRunnable(private val fragment: EnterMobileNumberFragment) : Runnable {
    override fun run() {
        // The target y is the view's own height; ScrollView limits smooth scrolling to its scroll
        // range, so this ends at the bottom.
        fragment.scroll_view?.smoothScrollTo(0, fragment.scroll_view.getHeight())
    }
}
