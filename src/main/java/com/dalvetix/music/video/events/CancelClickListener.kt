/*
 * Dialog button handler that forwards every click to the listener's secondary action, whichever
 * dialog or button fired it.
 */
package com.dalvetix.music.video.events

import android.content.DialogInterface
import com.dalvetix.music.video.callback.DialogActionListener

internal class CancelClickListener(private val listener: DialogActionListener) :
    DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        listener.onSecondaryAction()
    }

}
