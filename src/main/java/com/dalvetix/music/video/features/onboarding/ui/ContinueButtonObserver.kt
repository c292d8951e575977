/*
 * Enables the continue button only while the observed selected count is at least one, so 0
 * disables it and 2 enables it.
 */
package com.dalvetix.music.video.features.onboarding.ui

import androidx.lifecycle.Observer
import com.dalvetix.music.video.ViewIds
import com.dalvetix.music.video.view.WynkTextView

internal class ContinueButtonObserver(private val fragment: LanguageSelectionFragment) : Observer<Int> {

    override fun onChanged(integer: Int) {
        fragment.view?.findViewById<WynkTextView>(ViewIds.tv_continue)?.isEnabled = integer >= 1
    }
}
