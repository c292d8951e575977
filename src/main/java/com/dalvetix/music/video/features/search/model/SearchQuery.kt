package com.dalvetix.music.video.features.search.model

import java.io.Serializable

/**
 * A full-results query (one filter, paged by offset and count), passed to DetailFragment serialized.
 */
class SearchQuery(
    val query: String,
    val lang: String?,
    val filter: String,
    val isLocalizedSearch: Boolean = false,
    val isVoiceSearch: Boolean = false,
    val display: Boolean = false,
    val asg: Boolean = false,
    val offset: Int = 0,
    val count: Int = 20
) : Serializable
