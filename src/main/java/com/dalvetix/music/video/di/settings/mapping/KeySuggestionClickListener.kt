package com.dalvetix.music.video.di.settings.mapping

import android.view.View
import android.widget.AdapterView
import android.widget.EditText
import android.widget.TextView

internal class KeySuggestionClickListener(val valueField: EditText) : AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val key = (view as TextView).text.toString()
        // Filling the value field from a picked key is not a user edit, so the flag is cleared
        // before and after the field is filled.
        DebugSettingsDialogs.textEdited = false
        val value = DebugSettingsDialogs.lookupPreference(key)
        // Keys missing from the snapshot leave the value field as it was.
        if (value != null) {
            valueField.setText(value.toString())
            DebugSettingsDialogs.textEdited = false
            if (!DebugSettingsDialogs.watcherAttached) {
                valueField.addTextChangedListener(DebugSettingsDialogs.textWatcher)
            }
        }
    }
}
