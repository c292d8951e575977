package com.dalvetix.music.video.callback

import com.dalvetix.data.content.model.Item

/**
 * Two overloads: the first accepts a null item, the second needs an item and its position.
 */
interface OverflowClickListener {
    /**
     * called when overflow icon gets clicked
     *
     * @param item
     */
    fun onOverflowClick(item: Item?)

    /**
     * called when overflow icon gets clicked
     *
     * @param item
     */
    fun onOverflowClick(item: Item, position : Int)
}
