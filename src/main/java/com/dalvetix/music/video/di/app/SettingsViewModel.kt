/*
 * Builds the flat list of rows for a settings screen once, at construction, and exposes it, along
 * with a scroll position, as LiveData. Three section headers are added first, then each header's
 * setting rows are inserted right after it, and a version row is appended last. This order inside
 * init depends on items and itemsLiveData being initialized above it. The screen observes the list
 * and asks to scroll to a setting by its position in that list; goBack does nothing until
 * setRouter has been called.
 */
package com.dalvetix.music.video.di.app

import android.app.Application
import com.dalvetix.core.util.JsonUtils
import com.dalvetix.core.util.getLocalizedResources
import com.dalvetix.music.video.R
import com.dalvetix.music.video.events.DownloadViewModel
import com.dalvetix.music.video.features.home.ui.HomeNavigator
import com.dalvetix.music.video.settings.SectionData
import com.dalvetix.music.video.settings.items.SectionListItem
import com.dalvetix.music.video.settings.items.SettingsItem
import com.dalvetix.music.video.settings.items.SettingsListItem
import com.dalvetix.music.video.settings.items.SettingsScreenListItem
import com.dalvetix.music.video.settings.items.VersionListItem

class SettingsViewModel(private val app: Application) : DownloadViewModel(app) {
    private val items = arrayListOf<SettingsScreenListItem<*>>()


    //live data
    private val scrollPositionLiveData = androidx.lifecycle.MutableLiveData<Int>()
    /**
     * Exposed as the mutable type, so observers can also write a position; within this class,
     * scrollToSettingsItem is the only writer.
     */
    val scrollPosition: androidx.lifecycle.MutableLiveData<Int> = scrollPositionLiveData

    private val itemsLiveData = androidx.lifecycle.MutableLiveData<List<SettingsScreenListItem<*>>>()
    init {
        addSectionHeaders()
        addSettingsItems()
        addAppVersionItem()
    }

    private var router: HomeNavigator? = null

    /**
     * Returns the position of the first setting row whose enum ordinal matches, counting header
     * and version rows too, so it lines up with list positions. For example, the first setting
     * under the first header is at 1. Returns -1 when the list is empty or the setting was never
     * added.
     */
    private fun indexOfSettingsItem(settingsItem: SettingsItem): Int {
        if (JsonUtils.isNotEmpty(items)) {
            for (i in items.indices) {
                val settingsListItem = items[i]
                if (settingsListItem.slType == SettingsScreenListItem.ItemType.SETTINGS_ITEM) {
                    val value = settingsListItem.data as SettingsItem
                    if (value.ordinal == settingsItem.ordinal) {
                        return i
                    }
                }
            }
        }
        return -1
    }

    /**
     * Uses localized resources so the app name follows the chosen locale; because it runs last in
     * init, this is the final row.
     */
    private fun addAppVersionItem() {
        val resources = getLocalizedResources(app)
        val str =
            "${resources.getString(R.string.app_name_settings)}" + " - 1.9.0.4"
        items.add(VersionListItem(str, SettingsScreenListItem.ItemType.APP_VERSION))
    }

    private fun addSectionHeaders() {
        val accountData = SectionData(getLocalizedResources(app).getString(R.string.account), app.resources.getStringArray(R.array.account))
        items.add(SectionListItem(accountData, SettingsScreenListItem.ItemType.SECTION_HEADER))
        val playbackData = SectionData(getLocalizedResources(app).getString(R.string.playback), app.resources.getStringArray(R.array.playback))
        items.add(SectionListItem(playbackData, SettingsScreenListItem.ItemType.SECTION_HEADER))
        val othersData = SectionData(getLocalizedResources(app).getString(R.string.others), app.resources.getStringArray(R.array.others))
        items.add(SectionListItem(othersData, SettingsScreenListItem.ItemType.SECTION_HEADER))
    }

    // Inserts the settings of each section right after its header
    private fun addSettingsItems() {
        // ListIterator.add inserts before the cursor, so rows added here are never returned by
        // next() and only the three headers are examined. Each section's settings land in array
        // order, and keys that fromKey cannot map are skipped.
        val setIt = items.listIterator()
        while (setIt.hasNext()) {
            val settingsListItem = setIt.next()
            if (settingsListItem.slType == SettingsScreenListItem.ItemType.SECTION_HEADER) {
                val sectionData = settingsListItem.data as SectionData
                for (settingItem in sectionData.settingsArray) {
                    val value = SettingsItem.fromKey(settingItem)
                    if (value != null) {
                        setIt.add(
                            SettingsListItem(
                                value,
                                SettingsScreenListItem.ItemType.SETTINGS_ITEM
                            )
                        )
                    }
                }
            }
        }
        // Publishes the same list object, so the version row appended afterwards in init is part
        // of what observers receive.
        itemsLiveData.setValue(items)
    }

    fun scrollToSettingsItem(settingsItem: SettingsItem) {
        val position = indexOfSettingsItem(settingsItem)
        // An unknown setting leaves the scroll position unchanged.
        if (position != -1) {
            scrollPositionLiveData.setValue(position)
        }
    }

    fun observeAccount(): androidx.lifecycle.MutableLiveData<List<SettingsScreenListItem<*>>> {
        return itemsLiveData
    }

    fun goBack() {
        router?.navigateBack()
    }

    fun setRouter(homeActivityRouter: HomeNavigator) {
        router = homeActivityRouter
    }
}
