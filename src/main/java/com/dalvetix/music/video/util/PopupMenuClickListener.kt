/*
 * Forwards each popup menu click first to PopupMenuHelper for analytics, then to the optional
 * OverflowClickListener; returning false leaves the click unconsumed.
 */
package com.dalvetix.music.video.util

import android.view.MenuItem
import androidx.appcompat.widget.PopupMenu
import com.dalvetix.data.content.model.Item
import com.dalvetix.music.video.callback.OverflowClickListener
import com.dalvetix.music.video.screen.Screen

internal class PopupMenuClickListener(val screen: Screen, val item: Item, val listener: OverflowClickListener?) : PopupMenu.OnMenuItemClickListener {
    override fun onMenuItemClick(menuItem: MenuItem): Boolean {
        PopupMenuHelper.handleMenuItem(screen, item, menuItem.itemId)
        listener?.onOverflowClick(item, menuItem.itemId)
        return false
    }

}
