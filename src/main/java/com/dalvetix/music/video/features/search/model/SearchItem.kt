package com.dalvetix.music.video.features.search.model

import com.dalvetix.music.video.features.search.searchlayout.SearchSectionType

/**
 * One section of the search screen: its type, title and payload (a list, an Item, a TopSearch...).
 */
class SearchItem<A : SearchSectionType, B>(val layoutType: A, val title: String, val data: B?)
