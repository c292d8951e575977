/*
 * Wraps a version string as a list row of the given type.
 */
package com.dalvetix.music.video.settings.items

class VersionListItem(data: String, slType: ItemType) : SettingsScreenListItem<String>(data, slType)
