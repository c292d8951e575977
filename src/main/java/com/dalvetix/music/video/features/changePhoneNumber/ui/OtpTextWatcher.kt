/*
 * Gates the continue button on OTP length: it is enabled when etOTP holds exactly four characters
 * and disabled below four.
 */
package com.dalvetix.music.video.features.changePhoneNumber.ui

import android.text.Editable
import android.text.TextWatcher
import com.dalvetix.music.video.ViewIds
import com.dalvetix.music.video.view.WynkTextView

class OtpTextWatcher internal constructor(private val fragment: EnterOTPFragment) : TextWatcher {
  override fun afterTextChanged(editable: Editable?) {
    // This reads the fragment's etOTP, not the editable argument. A length above 4 matches neither
    // branch and leaves the button as it was.
    if (fragment.etOTP.length() < 4) {
      val view = fragment.view?.findViewById<WynkTextView>(ViewIds.tv_continue)!!
      view.setEnabled(false)

    } else if (fragment.etOTP.length() == 4) {
      val view = fragment.view?.findViewById<WynkTextView>(ViewIds.tv_continue)!!
      view.setEnabled(true)
    }
  }

  override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
  }

  override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
  }
}
