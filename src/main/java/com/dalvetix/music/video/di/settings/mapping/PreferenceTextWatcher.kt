/*
 * Marks the edit-preference dialog as edited after any change to the watched value field, which
 * lets PreferenceSaveListener save. Only afterTextChanged does anything.
 */
package com.dalvetix.music.video.di.settings.mapping

import android.text.Editable
import android.text.TextWatcher

class PreferenceTextWatcher : TextWatcher {
    override fun afterTextChanged(s: Editable) {
        DebugSettingsDialogs.textEdited = true
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

    }
}
