/*
 * On a long press, opens the holder's overflow menu for the item, anchored at the pressed view
 * with gravity 0. It returns true even when the holder has no listener and so no menu opens.
 */
package com.dalvetix.music.video.analytics.tracking.model

import android.view.View
import com.dalvetix.data.content.model.Item

internal class ItemLongClickListener(
        private val view: View,
        private val holder: ItemSongHolder,
        private val item: Item,
        private val parentItem: Item?,
        private val rowNumber: Int,
        private val column: Int,
        private val railTitle: String?
) : View.OnLongClickListener {

    override fun onLongClick(v: View): Boolean {
        holder.openMenu(item, v, 0)
        return true
    }

}
