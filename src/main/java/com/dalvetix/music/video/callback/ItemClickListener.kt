package com.dalvetix.music.video.callback

import android.os.Bundle
import com.dalvetix.data.content.model.Item
import com.dalvetix.music.video.screen.Screen

/**
 * Taps on an item row (and its download button) of a list or rail.
 */
interface ItemClickListener {
    fun onItemClick(item: Item, extras: Bundle?)

    fun onDownloadButtonClick(item: Item, extras: Bundle?)

    fun getScreenName(): Screen

    fun getScreen(): Screen = getScreenName()

    fun onOfflineSearchHeaderClick() {}

    fun onOfflineSearchFooterClick() {}
}

/** The listener's screen, as property. */
val ItemClickListener.screen: Screen
    get() = getScreen()
