/*
 * Wraps a SectionData as a list row with the given item type.
 */
package com.dalvetix.music.video.settings.items

import com.dalvetix.music.video.settings.SectionData

class SectionListItem(data: SectionData, slType: ItemType) : SettingsScreenListItem<SectionData>(data, slType)
