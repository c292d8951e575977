package com.dalvetix.music.video.features.search.model

/**
 * The auto-suggest reply; data[0] is the high-confidence pick.
 */
class AutoSuggestResult {
    var data: MutableList<AutoSuggest>? = null
    var display: Boolean = false
    var tid: String? = null
}
