package com.dalvetix.music.video.di.settings.injection;

import com.dalvetix.music.video.di.settings.model.SettingType;

// Ordinal lookup table for switches over SettingType.
public final class SettingTypeSwitchMap {
    /**
     * Sized from SettingType.values().length, so adding a constant never overflows it. Unlisted
     * constants, such as DOWNLOAD_RECENT, stay 0 and take the default branch.
     */
    public static final int[] $SwitchMap$com$wynk$music$video$di$settings$model$SettingType = new int[SettingType.values().length];

    static {
        // Keyed by ordinal(), so reordering SettingType moves the slots but keeps these numbers.
        $SwitchMap$com$wynk$music$video$di$settings$model$SettingType[SettingType.MOBILE_NUMBER.ordinal()] = 1;
        $SwitchMap$com$wynk$music$video$di$settings$model$SettingType[SettingType.AUDIO_QUALITY.ordinal()] = 2;
        $SwitchMap$com$wynk$music$video$di$settings$model$SettingType[SettingType.VIDEO_QUALITY.ordinal()] = 3;
        $SwitchMap$com$wynk$music$video$di$settings$model$SettingType[SettingType.DOWNLOAD_QUALITY.ordinal()] = 4;
        $SwitchMap$com$wynk$music$video$di$settings$model$SettingType[SettingType.APP_LANGUAGE.ordinal()] = 5;
        $SwitchMap$com$wynk$music$video$di$settings$model$SettingType[SettingType.SONG_LANGUAGES.ordinal()] = 6;
        $SwitchMap$com$wynk$music$video$di$settings$model$SettingType[SettingType.LEAK_CANARY.ordinal()] = 7;
        $SwitchMap$com$wynk$music$video$di$settings$model$SettingType[SettingType.STRICT_MODE.ordinal()] = 8;
    }
}
