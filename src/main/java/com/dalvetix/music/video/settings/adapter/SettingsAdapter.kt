/*
 * Feeds a RecyclerView from a fixed list of settings rows and picks a view holder for each row by
 * its item type. getItemViewType returns the row's ItemType ordinal. onCreateViewHolder maps that
 * ordinal to a holder: settings rows get a SettingsItemView-backed holder that also receives the
 * interaction object, while headers and the version footer get inflated layouts. onBindViewHolder
 * then casts the row to the class that matches the holder and binds it. A row's ItemType and its
 * concrete class must therefore agree.
 */
package com.dalvetix.music.video.settings.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalvetix.music.video.R
import com.dalvetix.music.video.settings.SettingsInteraction
import com.dalvetix.music.video.settings.items.SectionListItem
import com.dalvetix.music.video.settings.items.SettingsListItem
import com.dalvetix.music.video.settings.items.SettingsScreenListItem
import com.dalvetix.music.video.settings.items.VersionListItem
import com.dalvetix.music.video.di.settings.download.AppVersionViewHolder
import com.dalvetix.music.video.di.settings.download.PremiumHeaderViewHolder
import com.dalvetix.music.video.di.settings.download.PremiumItemViewHolder
import com.dalvetix.music.video.di.settings.download.SettingsViewHolder
import com.dalvetix.music.video.view.SettingsItemView

class SettingsAdapter(private var interactionManager: SettingsInteraction, private var settingsListItem: List<SettingsScreenListItem<*>>) :
        RecyclerView.Adapter<PremiumItemViewHolder<*>>() {

    override fun getItemCount(): Int {
        return settingsListItem.size
    }

    override fun onBindViewHolder(holder: PremiumItemViewHolder<*>, position: Int) {
        when (holder) {
            is PremiumHeaderViewHolder -> {
                // The cast assumes every SECTION_HEADER row is a SectionListItem. A row whose
                // class does not match throws ClassCastException here.
                holder.bindHeader(settingsListItem[position] as SectionListItem)
            }
            is SettingsViewHolder -> {
                holder.bindSettingsItem(settingsListItem[position] as SettingsListItem)
            }
            is AppVersionViewHolder -> {
                holder.bindAppVersion(settingsListItem[position] as VersionListItem)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PremiumItemViewHolder<*> {
        return if (viewType == SettingsScreenListItem.ItemType.SETTINGS_ITEM.ordinal) {
            SettingsViewHolder(SettingsItemView(parent.context), interactionManager)
        } else if (viewType == SettingsScreenListItem.ItemType.SECTION_HEADER.ordinal) {
            PremiumHeaderViewHolder(LayoutInflater.from(parent.context).inflate(
                    R.layout.item_settings_header, parent, false))
        } else if (viewType == SettingsScreenListItem.ItemType.APP_VERSION.ordinal) {
            AppVersionViewHolder(LayoutInflater.from(parent.context).inflate(
                    R.layout.item_settings_footer, parent, false))
        } else {
            // An unknown ordinal falls back to a header holder, so onBindViewHolder will then cast
            // that row to SectionListItem.
            PremiumHeaderViewHolder(LayoutInflater.from(parent.context).inflate(
                    R.layout.item_settings_header, parent, false))
        }
    }

    override fun getItemViewType(position: Int): Int {
        // The ordinals serve as view-type ids, so reordering ItemType changes every id.
        return settingsListItem[position].slType.ordinal
    }
}
