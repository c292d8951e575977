package com.dalvetix.music.video.listeners

import com.dalvetix.music.video.callback.DialogActionListener

/**
 * A DialogActionListener told in button terms: the primary action is the positive button, the
 * secondary one the negative button.
 */
interface DialogClickListener : DialogActionListener {
    fun onPositiveButtonClick()

    fun onNegativeButtonClick()

    override fun onPrimaryAction() {
        onPositiveButtonClick()
    }

    override fun onSecondaryAction() {
        onNegativeButtonClick()
    }
}
