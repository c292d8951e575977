/*
 * Data classes for one layout rail as Gson reads it. Layout holds the rail's id and its type,
 * which is parsed through LayoutTypeAdapter, plus optional texts, a background, content and a
 * message card. LayoutContent names the content type and package that fill the rail. @Keep keeps
 * these classes for reflective parsing.
 */
package com.dalvetix.music.video.features.home.data

import androidx.annotation.Keep
import com.google.gson.annotations.JsonAdapter

/** One rail of a layout page, as the layout engine serves it. */
@Keep
data class Layout(
    val id: String,
    @JsonAdapter(LayoutTypeAdapter::class) val railType: LayoutType,
    val title: LayoutText? = null,
    val more: LayoutText? = null,
    val content: LayoutContent? = null,
    val subTitle: LayoutText? = null,
    val heading: LayoutText? = null,
    val subHeading: LayoutText? = null,
    val background: LayoutBackground? = null,
    val message: Message? = null
)

@Keep
data class LayoutText(val text: String? = null, val color: String? = null)

@Keep
data class LayoutBackground(val imageUrl: String? = null, val color: String? = null)

/**
 * Only type and packageId are required; the counts start at 0 and source at NONE.
 */
@Keep
data class LayoutContent(
    val type: String,
    val packageId: String,
    val itemCount: Int = 0,
    val minCount: Int = 0,
    val source: ContentSource = ContentSource.NONE
)
