/*
 * Declares one method that supplies a HomeNavigator to its implementer's callers.
 */
package com.dalvetix.music.video.settings

import com.dalvetix.music.video.features.home.ui.HomeNavigator

interface SettingsInteraction {
    fun getHomeRouter(): HomeNavigator
}
