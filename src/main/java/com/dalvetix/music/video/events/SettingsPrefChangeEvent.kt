/*
 * Event bus message that carries the settings item whose preference changed.
 */
package com.dalvetix.music.video.events

import app.eventbus.BaseModel
import com.dalvetix.music.video.settings.items.SettingsItem

data class SettingsPrefChangeEvent(val settingsItem: SettingsItem) : BaseModel()
