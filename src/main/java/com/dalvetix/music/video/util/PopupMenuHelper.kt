/*
 * Prepares an item's overflow PopupMenu for a given screen and reports menu analytics.
 * configurePopupMenu prunes entries by screen, item type and on-device mapping, installs a
 * PopupMenuClickListener, and logs that the popup was shown. Each later click comes back through
 * handleMenuItem, which maps the clicked id to an action name.
 */
package com.dalvetix.music.video.util

import com.dalvetix.music.video.util.AnalyticsTracker as OverflowMenuAnalytics
import androidx.appcompat.widget.PopupMenu
import com.dalvetix.data.content.model.Item
import com.dalvetix.data.content.model.ItemType
import com.dalvetix.data.ondevice.model.OnDeviceMapStatus
import com.dalvetix.data.shared.enumClasses.LocalPackages
import com.dalvetix.music.video.R
import com.dalvetix.music.video.callback.OverflowClickListener
import com.dalvetix.music.video.screen.Screen

object PopupMenuHelper {
    fun handleMenuItem(screen: Screen, item: Item, id: Int) {
        trackMenuAction(screen, item, id)
    }

    private fun trackMenuAction(screen: Screen, item: Item, id: Int) {
        // Ids other than play, download, delete and share map to null, and the null action is
        // still passed on to trackOverflowAction.
        val action: String? = when (id) {
            R.id.play -> {
                "play"
            }
            R.id.download -> {
                "download"
            }
            R.id.delete -> {
                "delete"
            }
            R.id.share -> {
                "share"
            }
            else -> null
        }
        OverflowMenuAnalytics.trackOverflowAction(screen, action, item)
    }

    fun configurePopupMenu(popupMenu: PopupMenu, item: Item, listener: OverflowClickListener?, screen: Screen) {
        val menu = popupMenu.menu
        when (screen) {
            Screen.SEARCH, Screen.SEARCH_RESULTS, Screen.OFFLINE_SEARCH -> {
                menu.removeItem(R.id.delete)
                menu.removeItem(R.id.download)
            }
            Screen.PLAYER -> {
                menu.removeItem(R.id.delete)
                menu.removeItem(R.id.download)
                menu.removeItem(R.id.play)
            }
            Screen.ALL_PLAYLISTS, Screen.ALL_SONGS, Screen.RECENTLY_PLAYED, Screen.UNFINISHED_PLAYLISTS-> {
                menu.removeItem(R.id.download)
                // Example: on ALL_SONGS a normal item loses download and play, while the LOCAL_MP3
                // package keeps play; UNFINISHED_PLAYLISTS always keeps play.
                if (item.id != LocalPackages.LOCAL_MP3.id && screen != Screen.UNFINISHED_PLAYLISTS)
                    menu.removeItem(R.id.play)
            }
            else -> {

            }
        }
        if (item.type != ItemType.SONG) {
            menu.removeItem(R.id.delete)
        }

        // Since && binds tighter than ||, share is removed for on-device songs that are neither
        // META_MAPPED nor FINGERPRINT_MAPPED, and always for the LOCAL_MP3 item.
        if (item.isOnDeviceSong && item.songMapState != OnDeviceMapStatus.META_MAPPED && item.songMapState != OnDeviceMapStatus.FINGERPRINT_MAPPED
                || item.id == LocalPackages.LOCAL_MP3.id) {
            menu.removeItem(R.id.share)
        }

        popupMenu.setOnMenuItemClickListener(PopupMenuClickListener(screen, item, listener))
        OverflowMenuAnalytics.trackOverflowPopupShown(item, screen)
    }

}
