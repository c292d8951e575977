package com.dalvetix.music.video.di.settings.injection;

import com.dalvetix.music.video.settings.items.SettingsItem;

// Ordinal lookup table for switches over SettingsItem.
public final class SettingTypeSwitchMap {
    /**
     * Sized from SettingsItem.values().length, so adding a constant never overflows it. Unlisted
     * constants, such as DOWNLOAD_RECENT, stay 0 and take the default branch.
     */
    public static final int[] $SwitchMap$com$wynk$music$video$di$settings$model$SettingType = new int[SettingsItem.values().length];

    static {
        // Keyed by ordinal(), so reordering SettingType moves the slots but keeps these numbers.
        $SwitchMap$com$wynk$music$video$di$settings$model$SettingType[SettingsItem.MOBILE_NUMBER.ordinal()] = 1;
        $SwitchMap$com$wynk$music$video$di$settings$model$SettingType[SettingsItem.AUDIO_QUALITY.ordinal()] = 2;
        $SwitchMap$com$wynk$music$video$di$settings$model$SettingType[SettingsItem.VIDEO_QUALITY.ordinal()] = 3;
        $SwitchMap$com$wynk$music$video$di$settings$model$SettingType[SettingsItem.DOWNLOAD_QUALITY.ordinal()] = 4;
        $SwitchMap$com$wynk$music$video$di$settings$model$SettingType[SettingsItem.APP_LANGUAGE.ordinal()] = 5;
        $SwitchMap$com$wynk$music$video$di$settings$model$SettingType[SettingsItem.SONG_LANGUAGES.ordinal()] = 6;
        $SwitchMap$com$wynk$music$video$di$settings$model$SettingType[SettingsItem.LEAK_CANARY.ordinal()] = 7;
        $SwitchMap$com$wynk$music$video$di$settings$model$SettingType[SettingsItem.STRICT_MODE.ordinal()] = 8;
    }
}
