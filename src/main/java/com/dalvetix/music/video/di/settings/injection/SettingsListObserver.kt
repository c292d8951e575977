/*
 * Takes each non-null settings list, stores it on the fragment and rebuilds the recycler with a
 * new adapter; null emissions are ignored.
 */
package com.dalvetix.music.video.di.settings.injection

import androidx.lifecycle.Observer
import com.dalvetix.music.video.settings.items.SettingsScreenListItem

class SettingsListObserver(private val fragment: SettingsFragment) :
    Observer<List<SettingsScreenListItem<*>>> {
    override fun onChanged(list: List<SettingsScreenListItem<*>>?) {
        list?.let {
            fragment.settingsList = it
            fragment.setUpRecycler()
        }
    }
}
