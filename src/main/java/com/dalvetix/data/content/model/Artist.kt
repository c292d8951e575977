package com.dalvetix.data.content.model

/**
 * Artist reply of the content API; its top songs arrive as an Item with count, total and items.
 */
class Artist {
    var id: String = ""
    var type: String? = null
    var title: String? = null
    var profileImage: String? = null
    var isCurated: Boolean = false
    var shortUrl: String? = null
    var basicShortUrl: String? = null
    var topSongs: Item? = null
}
