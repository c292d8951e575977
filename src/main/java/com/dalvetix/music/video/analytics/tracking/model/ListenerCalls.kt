package com.dalvetix.music.video.analytics.tracking.model

import android.os.Bundle
import com.dalvetix.data.content.model.Item
import com.dalvetix.music.video.callback.ItemClickListener
import com.dalvetix.music.video.features.home.data.ItemType
import com.dalvetix.music.video.features.home.ui.HomeRailListener
import com.dalvetix.music.video.screen.Screen

/** The names the rail and row holders call their listeners by, on the listeners' own members. */
internal fun ItemClickListener.source(): Screen = getScreen()

internal fun ItemClickListener.getFeedAction(): Screen = getScreen()

internal fun ItemClickListener.onDownloadClick(item: Item, extras: Bundle?) = onDownloadButtonClick(item, extras)

internal fun ItemClickListener.onItemDownloadClick(item: Item, extras: Bundle?) = onDownloadButtonClick(item, extras)

internal fun HomeRailListener.currentScreen(): Screen = getScreen()

internal fun HomeRailListener.railSource(): Screen = getScreen()

internal fun HomeRailListener.railOffsets(): Map<String, Int> = getHorizontalOffsets()

internal fun HomeRailListener.railPositions(): Map<String, Int> = getHorizontalPositions()

internal fun HomeRailListener.saveScrollPosition(railId: String?, indexInRail: Int, offset: Int) =
    setHorizontalPosition(railId, indexInRail, offset)

internal fun HomeRailListener.saveRailScrollPosition(railId: String?, indexInRail: Int, offset: Int) =
    setHorizontalPosition(railId, indexInRail, offset)

internal fun HomeRailListener.onItemClick(item: Item, itemViewType: ItemType, extras: Bundle?) =
    onMoreClick(item, itemViewType, extras)

internal fun HomeRailListener.onCtaClick(cta: String, extras: Bundle?) = openDeepLink(cta, extras)
