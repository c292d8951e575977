/*
 * Describes one ContentUseCase request: ids with counts, item type, source, and whether to force a
 * network fetch.
 */
package com.dalvetix.music.video.di.home.factory

import com.dalvetix.data.content.model.ItemType
import com.dalvetix.music.video.features.home.data.ContentSource

data class ContentUseCaseParameter(val idCountMap: Map<String, Int>, val type: ItemType, val source: ContentSource, val forceLoadFromNetwork: Boolean)
