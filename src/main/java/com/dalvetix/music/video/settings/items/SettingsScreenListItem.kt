/*
 * Base for every settings list row, pairing nullable data with an ItemType that the adapter uses
 * as the view type. Equality and hashing cover both fields, and two null data values count as
 * equal.
 */
package com.dalvetix.music.video.settings.items

abstract class SettingsScreenListItem<T> protected constructor(var data: T?, val slType: ItemType) {

    enum class ItemType {
        SETTINGS_ITEM,
        SECTION_HEADER,
        APP_VERSION
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is SettingsScreenListItem<*>) return false
        return (if (data != null) data == other.data else other.data == null)
                && slType == other.slType
    }

    override fun hashCode(): Int {
        var result = data?.hashCode() ?: 0
        result = 31 * result + slType.hashCode()
        return result
    }

}
