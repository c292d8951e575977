/*
 * Handles a tap on a song row's overflow control by notifying the holder's listener and then
 * opening the holder's menu for the item.
 */
package com.dalvetix.music.video.analytics.tracking.model

import android.view.Gravity
import android.view.View
import com.dalvetix.data.content.model.Item

class OptionsClickListener(
    private val view: View,
    private val holder: ItemSongHolder,
    private val item: Item,
    private val parentItem: Item?,
    private val rowNumber: Int,
    private val column: Int,
    private val railTitle: String?
) : View.OnClickListener {
    override fun onClick(v: View) {
        // The listener is nullable, so without one the notification is skipped but the menu still
        // opens.
        holder.listener?.onOverflowClick(item)
        holder.openMenu(item, v, Gravity.END)
    }
}
