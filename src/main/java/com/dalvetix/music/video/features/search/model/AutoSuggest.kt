package com.dalvetix.music.video.features.search.model

import java.io.Serializable

/**
 * One auto-suggest entry. itemType 1 marks the typed query itself; the server's entries carry 2.
 */
class AutoSuggest(var keyword: String? = null, var asname: String? = null, type: Int? = null) : Serializable {
    var asid: String? = null
    var astype: String? = null
    var asconf: Double? = null
    var itemType: Int? = type
}
