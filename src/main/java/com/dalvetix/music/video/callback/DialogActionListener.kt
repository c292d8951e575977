package com.dalvetix.music.video.callback

import com.dalvetix.music.video.view.DialogBuilder

/**
 * provides primary and secondary action interface
 */
interface DialogActionListener : DialogBuilder.OnDialogCloseListener {
    /**
     * Implementers also receive the close callback inherited from
     * DialogBuilder.OnDialogCloseListener.
     */
    fun onPrimaryAction()
    fun onSecondaryAction()
}
