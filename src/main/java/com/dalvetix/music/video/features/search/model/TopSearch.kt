/*
 * A titled list of top-search strings; items starts empty.
 */
package com.dalvetix.music.video.features.search.model

class TopSearch {
    var title: String? = null
    var items: List<String> = emptyList()
}
