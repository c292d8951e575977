/*
 * One int table, indexed by SettingsItem ordinal and filled when the class loads, gives case
 * numbers 1 to 12 to twelve settings items so a switch can branch on them. Its list and order
 * differ from the other SettingsItem tables, so the same item gets a different number in each
 * table.
 */
package com.dalvetix.music.video.di.settings.mapping;

import com.dalvetix.music.video.settings.items.SettingsItem;

// Ordinal lookup table for switches over SettingsItem.
public final class SettingItemSwitchMap {
    /**
     * Sized by SettingsItem.values().length. VIDEO_QUALITY is not assigned here and reads 0.
     */
    public static final int[] $SwitchMap$com$wynk$music$video$di$settings$model$SettingType = new int[SettingsItem.values().length];

    static {
        $SwitchMap$com$wynk$music$video$di$settings$model$SettingType[SettingsItem.MOBILE_NUMBER.ordinal()] = 1;
        // Numbers follow this list's order: SONG_LANGUAGES is 2 here but 5 in
        // DownloadSettingSwitchMap, so a number from one table means nothing in another.
        $SwitchMap$com$wynk$music$video$di$settings$model$SettingType[SettingsItem.SONG_LANGUAGES.ordinal()] = 2;
        $SwitchMap$com$wynk$music$video$di$settings$model$SettingType[SettingsItem.APP_LANGUAGE.ordinal()] = 3;
        $SwitchMap$com$wynk$music$video$di$settings$model$SettingType[SettingsItem.AUDIO_QUALITY.ordinal()] = 4;
        $SwitchMap$com$wynk$music$video$di$settings$model$SettingType[SettingsItem.DOWNLOAD_QUALITY.ordinal()] = 5;
        $SwitchMap$com$wynk$music$video$di$settings$model$SettingType[SettingsItem.DOWNLOAD_RECENT.ordinal()] = 6;
        $SwitchMap$com$wynk$music$video$di$settings$model$SettingType[SettingsItem.REFER_EARN.ordinal()] = 7;
        $SwitchMap$com$wynk$music$video$di$settings$model$SettingType[SettingsItem.HELP_SUPPORT.ordinal()] = 8;
        $SwitchMap$com$wynk$music$video$di$settings$model$SettingType[SettingsItem.EDIT_PREFERENCE.ordinal()] = 9;
        $SwitchMap$com$wynk$music$video$di$settings$model$SettingType[SettingsItem.ENVIRONMENT.ordinal()] = 10;
        $SwitchMap$com$wynk$music$video$di$settings$model$SettingType[SettingsItem.STRICT_MODE.ordinal()] = 11;
        $SwitchMap$com$wynk$music$video$di$settings$model$SettingType[SettingsItem.LEAK_CANARY.ordinal()] = 12;
    }
}
