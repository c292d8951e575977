/*
 * Holds recently played songs as RplItems, empty until set.
 */
package com.dalvetix.data.content.model

class RplItemListWrapperModel {
    var songs: List<RplItem> = emptyList()
}
