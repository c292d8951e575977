/*
 * Handles a tap in the environment list. Picking an environment other than the pre-selected one
 * opens the reset confirmation with that environment's id. The list dialog is dismissed on every
 * tap.
 */
package com.dalvetix.music.video.di.settings.mapping

import android.content.Context
import android.content.DialogInterface

internal class EnvironmentChoiceListener(val selectedIndex: Int, val environmentValues: IntArray, val context: Context) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        //if selected item is not the one user is seeing
        if (which != selectedIndex) {
            DebugSettingsDialogs.showResetEnvironmentDialog(environmentValues[which],
                context)
        }
        dialog.dismiss()

    }
}
