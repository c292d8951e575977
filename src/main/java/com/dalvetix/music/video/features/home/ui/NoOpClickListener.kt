/*
 * Dialog click listener that ignores every click; one shared object instance.
 */
package com.dalvetix.music.video.features.home.ui

import android.content.DialogInterface

internal object NoOpClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {

    }
}
