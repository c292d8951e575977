/*
 * Dialog button listener that calls openChangeMobileNumber on its HomeNavigator for whichever
 * button was clicked.
 */
package com.dalvetix.music.video.features.home.ui

import android.content.DialogInterface

internal class DialogDismissListener(private val owner: HomeNavigator) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        owner.openChangeMobileNumber()
    }
}
