/*
 * Holds the string constants used as property names in analytics payloads. AnalyticsTracker reads
 * mode and itemId from here when it builds its JSON.
 */
package com.dalvetix.music.video.util

object AnalyticsKeys {
    //attributes
    val screen = "screen"
    val itemId = "item_id"
    val itemType = "item_type"
    val itemViewType = "item_view_type"
    val mode = "mode"
    val isCurated = "is_curated"
    val externalBrowser = "external_browser"
    val searchQuery = "search_query"
    val query = "q"
    val queryParamKeys = "query_param_keys"
    private const val completeItem = "complete_item"
    val itemTitle = "item_title"
    val fromFileExplorer = "from_file_explorer"
}
