/*
 * Holds the settings row that shows the app version; bindAppVersion copies the item's data text
 * into the tv_app_version view.
 */
package com.dalvetix.music.video.di.settings.download

import android.view.View
import com.dalvetix.music.video.ViewIds
import com.dalvetix.music.video.settings.items.VersionListItem
import com.dalvetix.music.video.view.WynkTextView

/**
 * Bind AppVersion.
 */
class AppVersionViewHolder(itemView: View) : PremiumItemViewHolder<VersionListItem>(itemView) {
    fun bindAppVersion(item: VersionListItem) {
        itemView.findViewById<WynkTextView>(ViewIds.tv_app_version).text = item.data
    }
}
