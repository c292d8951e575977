/*
 * Enumerates the settings rows. Each row carries a type code and resource ids for its title, start
 * icon, end icon and end text, with -1 marking an absent resource. fromKey maps a key string,
 * ignoring case, to the constant of the same name.
 */
package com.dalvetix.music.video.settings.items

import com.dalvetix.music.video.R
import java.util.Locale

/**
 * isChecked is a mutable property on each singleton constant, so a change made through one
 * reference is seen everywhere that constant is used.
 */
enum class SettingsItem(
        val type: Int,
        val title: Int,
        val settingsIcon: Int,
        val endIcon: Int,
        val endText: Int,
        var isChecked: Boolean = false) {
    MOBILE_NUMBER(1, R.string.settings_mobile_number, R.drawable.ic_mobile_red, -1, R.string.register),
    SONG_LANGUAGES(1, R.string.settings_song_languages, R.drawable.ic_language_red, -1, -1),
    APP_LANGUAGE(1, R.string.settings_display_language, R.drawable.ic_language_red, -1, -1),
    AUDIO_QUALITY(1, R.string.settings_streaming_quality, R.drawable.ic_audio_red, -1, -1),
    VIDEO_QUALITY(1, R.string.settings_video_quality, R.drawable.ic_video_toggle_red, -1, -1),
    DOWNLOAD_QUALITY(1, R.string.settings_download_quality, R.drawable.ic_download_red, -1, -1),
    /**
     * This is the only constant with type code 2.
     */
    DOWNLOAD_RECENT(2, R.string.settings_download, R.drawable.ic_download_red, -1, -1),
    REFER_EARN(1, R.string.settings_share, R.drawable.ic_rewards_red, R.drawable.ic_share_red, -1),
    HELP_SUPPORT(1, R.string.settings_help_and_support, R.drawable.ic_help_red, -1, -1),
    ENVIRONMENT(1, R.string.environment, -1, -1, -1),
    EDIT_PREFERENCE(1, R.string.edit_preference, -1, -1, -1),
    LEAK_CANARY(1, R.string.leak_canary, -1, -1, -1),
    STRICT_MODE(1, R.string.strict_mode, -1, -1, -1);

    companion object {

        fun fromKey(key: String): SettingsItem? {
            // Uppercasing with Locale.ROOT keeps matching independent of the device locale, so
            // "refer_earn" yields REFER_EARN. Any key not listed yields null.
            when (key.toUpperCase(Locale.ROOT)) {
                "APP_LANGUAGE" -> return APP_LANGUAGE
                "REFER_EARN" -> return REFER_EARN
                "MOBILE_NUMBER" -> return MOBILE_NUMBER
                "SONG_LANGUAGES" -> return SONG_LANGUAGES
                "HELP_SUPPORT" -> return HELP_SUPPORT
                "AUDIO_QUALITY" -> return AUDIO_QUALITY
                "DOWNLOAD_QUALITY" -> return DOWNLOAD_QUALITY
                "VIDEO_QUALITY" -> return VIDEO_QUALITY
                "DOWNLOAD_RECENT" -> return DOWNLOAD_RECENT
                "ENVIRONMENT" -> return ENVIRONMENT
                "EDIT_PREFERENCE" -> return EDIT_PREFERENCE
                "LEAK_CANARY" -> return LEAK_CANARY
                "STRICT_MODE" -> return STRICT_MODE
                else -> return null
            }
        }
    }
}
