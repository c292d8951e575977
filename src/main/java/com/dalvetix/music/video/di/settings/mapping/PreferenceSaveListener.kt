/*
 * Saves the key and value from the edit-preference dialog when OK is pressed. The write happens
 * only if the value field changed after a key was picked. Success and failure are each reported
 * with a toast, and the dialog is then dismissed.
 */
package com.dalvetix.music.video.di.settings.mapping

import android.content.Context
import android.content.DialogInterface
import android.widget.AutoCompleteTextView
import android.widget.EditText

import com.dalvetix.music.video.R
import com.dalvetix.music.video.util.showShortToast

internal class PreferenceSaveListener(val keyField: AutoCompleteTextView,
                             val valueField: EditText, val context: Context) :
        DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        // Without an edit, OK just closes the dialog and nothing is written.
        if (DebugSettingsDialogs.textEdited) {

            val key = keyField.text.toString()
            val value = valueField.text.toString()

            // Parse errors from applyPreference show the failure toast here. A false result has
            // already shown its own key-not-found toast.
            try {
                if (DebugSettingsDialogs.applyPreference(context, key, value)) {
                    context.showShortToast(R.string.preference_update_success)
                }
            } catch (exception: Exception) {
                context.showShortToast(R.string.preference_update_failiure)
            }

        }

        dialog.dismiss()
    }
}
