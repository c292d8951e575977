/*
 * Redraws the settings row at each emitted position by notifying the fragment's adapter.
 */
package com.dalvetix.music.video.di.settings.injection

import androidx.lifecycle.Observer

class AdapterPositionObserver(private val fragment: SettingsFragment) : Observer<Int> {
    override fun onChanged(position: Int) {
        fragment.settingsAdapter.notifyItemChanged(position)
    }
}
