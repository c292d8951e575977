/*
 * Holds a list of playlists as Items, empty until set.
 */
package com.dalvetix.data.content.model

class RecoListWrapperModel {
    var playlists: List<Item> = emptyList()
}
