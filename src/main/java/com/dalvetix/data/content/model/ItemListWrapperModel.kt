/*
 * Holds a list of items, empty until a caller sets it.
 */
package com.dalvetix.data.content.model

class ItemListWrapperModel {
    var items: List<Item> = emptyList()
}
