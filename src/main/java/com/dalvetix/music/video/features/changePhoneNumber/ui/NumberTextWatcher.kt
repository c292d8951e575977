/*
 * Enables or disables the continue button from the length of the number field after each edit.
 */
package com.dalvetix.music.video.features.changePhoneNumber.ui

import android.text.Editable
import android.text.TextWatcher
import kotlinx.android.synthetic.main.fragment_enter_mobile_number.*

class NumberTextWatcher(private val fragment: EnterMobileNumberFragment) : TextWatcher {
    override fun afterTextChanged(s: Editable?) {
        // Reads etNumber rather than s. Below 10 characters the button is disabled, and at exactly
        // 10 it is enabled. Above 10 the state is left as it was, so typing an 11th digit keeps it
        // enabled.
        if (fragment.etNumber.length() < 10) {
            fragment.tv_continue.isEnabled = false
        } else if (fragment.etNumber.length() == 10) {
            fragment.tv_continue.isEnabled = true
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // do nothing
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // do nothing
    }
}
