/*
 * Dialog button handler that forwards every click to the listener's primary action, whichever
 * dialog or button fired it.
 */
package com.dalvetix.music.video.events

import android.content.DialogInterface
import com.dalvetix.music.video.callback.DialogActionListener

internal class ConfirmClickListener(private val listener: DialogActionListener) :
    DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        listener.onPrimaryAction()
    }

}
