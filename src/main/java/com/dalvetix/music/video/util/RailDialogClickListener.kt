/*
 * Dialog listener that, for any button on any dialog, calls HardSoftUpdatePopup.invokeCtaClick
 * with its HomeNavigator, as RailClickListener does.
 */
package com.dalvetix.music.video.util

import android.content.DialogInterface
import com.dalvetix.music.video.features.home.ui.HomeNavigator

internal class RailDialogClickListener(val owner: HomeNavigator) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        HardSoftUpdatePopup.invokeCtaClick(owner)
    }
}
