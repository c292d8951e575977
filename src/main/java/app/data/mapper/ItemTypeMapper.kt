/*
 * Converts ItemType values to and from their enum ordinal positions.
 */
package app.data.mapper

import com.dalvetix.data.content.model.ItemType

class ItemTypeMapper {
    fun toIndex(itemType: ItemType): Int = itemType.ordinal

    fun fromIndex(i: Int): ItemType = ItemType.values()[i]
}
