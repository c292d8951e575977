/*
 * Lets the owning fragment decide whether the back key is consumed by returning its
 * isFragmentDismissable flag, and leaves every other key unconsumed.
 */
package com.dalvetix.music.video.features.onboarding.ui

import android.view.KeyEvent
import android.view.View

class BackKeyListener internal constructor(private val owner: ChangeAppLanguageFragment) : View.OnKeyListener {
    override fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return owner.isFragmentDismissable
        }
        return false
    }

}
