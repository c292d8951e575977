/*
 * Extends ItemClickListener with what a rail calls on its screen: item, download, overflow and
 * more clicks, deep links, and scroll reports. The screen also keeps the horizontal positions and
 * offsets that rails read back through the two getters and write through setHorizontalPosition.
 */
package com.dalvetix.music.video.features.home.ui

import android.os.Bundle
import com.dalvetix.data.content.model.Item
import com.dalvetix.music.video.callback.ItemClickListener
import com.dalvetix.music.video.features.home.data.ItemType
import com.dalvetix.music.video.screen.Screen

/** What a Home/Trending rail reports to its screen: clicks, scroll positions and the screen it sits on. */
interface HomeRailListener : ItemClickListener {
    fun getHorizontalOffsets(): Map<String, Int>
    fun getHorizontalPositions(): Map<String, Int>
    /**
     * railId may be null.
     */
    fun setHorizontalPosition(railId: String?, indexInRail: Int, offset: Int)
    fun onRailScrolled(item: Item, screen: Screen, rowNumber: Int)
    override fun onItemClick(item: Item, extras: Bundle?)
    override fun onDownloadButtonClick(item: Item, extras: Bundle?)
    fun onOverflowItemClick(item: Item, id: Int)
    fun onOverflowClick(item: Item)
    fun onMoreClick(item: Item, itemViewType: ItemType, extras: Bundle?)
    fun openDeepLink(deepLink: String, bundle: Bundle?)
    override fun getScreen(): Screen
    /**
     * By default the screen name is getScreen, so an implementer supplies getScreen alone.
     */
    override fun getScreenName(): Screen = getScreen()
}
