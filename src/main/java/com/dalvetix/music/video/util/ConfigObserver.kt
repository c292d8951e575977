/*
 * On every config LiveData change, ignores the new value and re-sends the language-preference and
 * circle user attributes through MoEngageManager.
 */
package com.dalvetix.music.video.util

import android.app.Application
import androidx.lifecycle.Observer
import com.dalvetix.core.model.Config

internal class ConfigObserver(val application: Application) : Observer<Config?> {
    override fun onChanged(config: Config?) {
        MoEngageManager.setLanguagePreference(application)
        MoEngageManager.updateCircle(application)
    }
}
