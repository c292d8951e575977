/*
 * Smooth-scrolls the fragment's scroll view to a y offset equal to the view's own height. If the
 * fragment has no view, the safe call skips the whole call.
 */
package com.dalvetix.music.video.features.changePhoneNumber.ui

import android.widget.ScrollView
import com.dalvetix.music.video.ViewIds

internal class OtpScrollToBottomRunnable(private val fragment: EnterOTPFragment) : Runnable {
  override fun run() {
    fragment.view?.findViewById<ScrollView>(ViewIds.scroll_view)?.smoothScrollTo(
      0,
      fragment.view?.findViewById<ScrollView>(ViewIds.scroll_view)!!.getHeight()
    )
  }
}
