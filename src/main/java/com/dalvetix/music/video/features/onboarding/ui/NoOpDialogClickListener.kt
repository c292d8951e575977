/*
 * Shared dialog click listener that ignores every click on any button.
 */
package com.dalvetix.music.video.features.onboarding.ui

import android.content.DialogInterface

internal object NoOpDialogClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
    //do nothing
    }
}
