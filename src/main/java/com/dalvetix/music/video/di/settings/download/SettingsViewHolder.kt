/*
 * Binds one row of the settings list into a SettingsItemView and decides, for each item, which of
 * the subtitle, start icon, end icon, end text and check box are shown. The constructor makes a
 * single SettingsItemClickListener and attaches it to the row. Each bind hands that listener the
 * current item, so a recycled holder's clicks follow the item bound last. bindSettingsItem stores
 * the item and the context first. getSubtitleText then reads both, together with WynkCore and the
 * app preferences, to build the subtitle, and any resource field equal to -1 hides its view.
 */
package com.dalvetix.music.video.di.settings.download

import android.content.Context
import android.view.View
import app.core.WynkCore
import com.dalvetix.core.util.CorePrefManager
import com.dalvetix.core.util.MobileNumberUtils
import com.dalvetix.core.util.StringChecks
import com.dalvetix.music.video.R
import com.dalvetix.music.video.ViewIds
import com.dalvetix.music.video.settings.SettingsInteraction
import com.dalvetix.music.video.settings.items.SettingsItem
import com.dalvetix.music.video.settings.items.SettingsListItem
import com.dalvetix.music.video.di.settings.mapping.SettingsItemClickListener
import com.dalvetix.music.video.util.LanguageHelper
import com.dalvetix.music.video.util.ViewUtils
import com.dalvetix.music.video.view.SettingsItemView
import com.dalvetix.music.video.view.WynkImageView
import com.dalvetix.music.video.view.WynkTextView

class SettingsViewHolder(itemView: View, premiumListInteractionManager: SettingsInteraction) :
    PremiumItemViewHolder<SettingsListItem>(itemView) {

    /**
     * The holder's view must be a SettingsItemView; any other view makes this cast throw at
     * construction.
     */
    private val settingsItemView = itemView as SettingsItemView
    /**
     * Set only when the bound item has data; with null data the previous item stays here, and on a
     * first bind with no data reading it throws because it was never set.
     */
    private lateinit var settingsItem: SettingsItem
    private val corePrefManager: CorePrefManager = CorePrefManager.AppPreferences.getInstance()
    /**
     * Assigned in every bind before getSubtitleText runs, since that method reads it.
     */
    lateinit var context: Context
    private val wynkCore: WynkCore = WynkCore.getInstance()

    private val clickListener : SettingsItemClickListener

    init {
        // This local shadows the context field, which is still unset while the constructor runs.
        val context: Context = settingsItemView.context
        clickListener = SettingsItemClickListener(context, premiumListInteractionManager)
        settingsItemView.setOnClickListener(clickListener)
    }

    fun bindSettingsItem(item: SettingsListItem) {
        // A row whose item is not visible is disabled rather than removed from the list.
        settingsItemView.isEnabled = item.isVisible

        item.data?.let {
            settingsItem = it
        }

        // Rebinding the one listener on every bind keeps clicks tied to the current item after
        // recycling.
        clickListener.setSettingsItem(item)

        context = settingsItemView.context
        // title holds a string resource id that is resolved here.
        settingsItemView.setTitle(context.getString(settingsItem.title))

        // The subtitle view is shown only when the text is non-empty; the text is computed once
        // for the check and again to set it.
        if (getSubtitleText(item.data).isNotEmpty()) {
            ViewUtils.show(settingsItemView.findViewById<WynkTextView>(ViewIds.tv_sub_title))
            settingsItemView.setSubtitle(getSubtitleText(item.data))
        } else {
            ViewUtils.hide(settingsItemView.findViewById<WynkTextView>(ViewIds.tv_sub_title))
        }

        // An icon value of -1 means no icon, so the view is hidden; the same rule holds for
        // endIcon and endText below.
        if (settingsItem.settingsIcon != -1) {
            ViewUtils.show(settingsItemView.findViewById<WynkImageView>(ViewIds.iv_icon))
            settingsItemView.setSettingsIcon(settingsItem.settingsIcon)
        } else {
            ViewUtils.hide(settingsItemView.findViewById<WynkImageView>(ViewIds.iv_icon))
        }

        if (settingsItem.endIcon != -1) {
            ViewUtils.show(settingsItemView.findViewById<WynkImageView>(ViewIds.iv_end))
            settingsItemView.setEndIcon(settingsItem.endIcon)
        } else {
            ViewUtils.hide(settingsItemView.findViewById<WynkImageView>(ViewIds.iv_end))
        }

        if (settingsItem.endText != -1) {
            ViewUtils.show(settingsItemView.findViewById<WynkTextView>(ViewIds.tv_end_text))
            // For MOBILE_NUMBER with a registered user, the end text is set a second time just
            // below, so the change string replaces the item's own endText.
            settingsItemView.setEndText(context.getString(settingsItem.endText))
            // check of Mobile number
            if(item.data == SettingsItem.MOBILE_NUMBER && wynkCore.isRegistered()) {
                settingsItemView.setEndText(context.getString(R.string.change))
            }
        } else {
            ViewUtils.hide(settingsItemView.findViewById<WynkTextView>(ViewIds.tv_end_text))
        }

        // Only type 2 shows the check box; its tick mirrors settingsItem.isChecked and it is made
        // non-clickable so it does not toggle on its own.
        if (settingsItem.type == 2) {
            ViewUtils.show(settingsItemView.findViewById<androidx.appcompat.widget.AppCompatCheckBox>(ViewIds.check_box))
            settingsItemView.findViewById<androidx.appcompat.widget.AppCompatCheckBox>(ViewIds.check_box).let {
                it.isChecked = settingsItem.isChecked
                it.isClickable = false
            }
        } else {
            ViewUtils.hide(settingsItemView.findViewById<androidx.appcompat.widget.AppCompatCheckBox>(ViewIds.check_box))
        }
    }

    /**
     * Chooses a subtitle for each item kind; a null item or a kind without a case gets the
     * empty_string resource. For example, MOBILE_NUMBER gives the formatted msisdn for a
     * registered user and the benefits message otherwise.
     */
    private fun getSubtitleText(item: SettingsItem?): String {
        if (item != null) {
            when (item) {
                SettingsItem.MOBILE_NUMBER ->                     // if user is registered show user number
                    return if (wynkCore.isRegistered()) {
                        MobileNumberUtils.format(WynkCore.getInstance().getMsisdn())
                    } else context.getString(R.string.awesome_benefits_await_you)

                // Audio and download quality show the title resource of the quality currently
                // stored in WynkCore.
                SettingsItem.AUDIO_QUALITY ->                     // show audio quality
                    return context.getString(wynkCore.getAudioQuality().title)
                        ?: context.getString(R.string.empty_string)
                SettingsItem.DOWNLOAD_QUALITY ->                     // show download quality
                    return context.getString(wynkCore.getDownloadQuality().title)
                        ?: context.getString(R.string.empty_string)
                // Shows the language name looked up from the code stored in the app preferences.
                SettingsItem.APP_LANGUAGE ->                     // show selected language
                    return LanguageHelper.getLanguageNameForCode(corePrefManager.appLanguage, itemView.context)
                SettingsItem.SONG_LANGUAGES -> {                     // show song languages
                    val selectedLanguageTitle = LanguageHelper.getCurrentLanguageName(context)
                    // Falls back to the none string when StringChecks.isNonEmpty rejects the
                    // current song language name.
                    return if (StringChecks.isNonEmpty(selectedLanguageTitle)) selectedLanguageTitle!! else context.getString(
                        R.string.none
                    )
                }
                SettingsItem.DOWNLOAD_RECENT ->                     // show download recently played songs text
                    return context.getString(R.string.download_recently_played_songs)
                // LEAK_CANARY and STRICT_MODE show enabled or disabled from their preference
                // flags.
                SettingsItem.LEAK_CANARY ->
                    return if(corePrefManager.isLeakCanaryEnabled){
                        context.getString(R.string.enabled)
                    } else context.getString(R.string.disabled)
                SettingsItem.STRICT_MODE ->
                    return if(corePrefManager.isStrictModeEnabled){
                        context.getString(R.string.enabled)
                    } else context.getString(R.string.disabled)
                else -> {
                }
            }
        }
        return context.getString(R.string.empty_string)
    }
}
