/*
 * Wraps a SettingsItem as a row whose isVisible reads a private flag that starts true.
 */
package com.dalvetix.music.video.settings.items

class SettingsListItem(data: SettingsItem, plType: ItemType) : SettingsScreenListItem<SettingsItem>(data, plType) {
    val isVisible: Boolean
        get() = visible

    private var visible = true
}
