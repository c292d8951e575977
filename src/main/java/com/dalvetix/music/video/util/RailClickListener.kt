/*
 * Click listener that passes every click to HardSoftUpdatePopup.invokeCtaClick with its
 * HomeNavigator, ignoring the view.
 */
package com.dalvetix.music.video.util

import android.view.View
import com.dalvetix.music.video.features.home.ui.HomeNavigator

internal class RailClickListener(val owner: HomeNavigator) : View.OnClickListener {
    override fun onClick(v: View?) {
        HardSoftUpdatePopup.invokeCtaClick(owner)
    }
}
