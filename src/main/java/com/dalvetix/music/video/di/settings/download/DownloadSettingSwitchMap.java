/*
 * One int table, indexed by SettingsItem ordinal and filled when the class loads, assigns case
 * numbers 1 to 8 to eight settings items so a switch can branch on them. Items it does not list,
 * such as VIDEO_QUALITY, keep 0.
 */
package com.dalvetix.music.video.di.settings.download;

import com.dalvetix.music.video.settings.items.SettingsItem;

// Ordinal lookup table for switches over SettingsItem.
public final class DownloadSettingSwitchMap {
    /**
     * Sized from SettingsItem.values().length, so every ordinal is a valid index. The stored
     * numbers are positions in this list, not ordinals; for example, DOWNLOAD_RECENT is 6 here.
     */
    public static final int[] $SwitchMap$com$wynk$music$video$di$settings$model$SettingType = new int[SettingsItem.values().length];

    static {
        $SwitchMap$com$wynk$music$video$di$settings$model$SettingType[SettingsItem.MOBILE_NUMBER.ordinal()] = 1;
        $SwitchMap$com$wynk$music$video$di$settings$model$SettingType[SettingsItem.AUDIO_QUALITY.ordinal()] = 2;
        $SwitchMap$com$wynk$music$video$di$settings$model$SettingType[SettingsItem.DOWNLOAD_QUALITY.ordinal()] = 3;
        $SwitchMap$com$wynk$music$video$di$settings$model$SettingType[SettingsItem.APP_LANGUAGE.ordinal()] = 4;
        $SwitchMap$com$wynk$music$video$di$settings$model$SettingType[SettingsItem.SONG_LANGUAGES.ordinal()] = 5;
        $SwitchMap$com$wynk$music$video$di$settings$model$SettingType[SettingsItem.DOWNLOAD_RECENT.ordinal()] = 6;
        $SwitchMap$com$wynk$music$video$di$settings$model$SettingType[SettingsItem.LEAK_CANARY.ordinal()] = 7;
        $SwitchMap$com$wynk$music$video$di$settings$model$SettingType[SettingsItem.STRICT_MODE.ordinal()] = 8;
    }
}
