package com.dalvetix.music.video.di.settings.mapping

import android.content.Context
import android.content.DialogInterface

import com.dalvetix.core.util.CorePrefManager

internal class ResetEnvironmentListener(val context: Context, val restartCode: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        // clear the app cache and data, store the chosen value and exit the app
        DebugSettingsDialogs.clearAppData(context)
        // The restart code is stored after clearing, because clearAppData calls clearAll on this
        // same manager and would erase it. The process then exits.
        CorePrefManager.getInstance().setRestartCode(restartCode)
        System.exit(0)
    }
}
