package com.dalvetix.music.video.di.settings.download;

import com.dalvetix.music.video.di.settings.model.SettingType;

// Ordinal lookup table for switches over SettingType.
public final class DownloadSettingSwitchMap {
    /**
     * Eight SettingType constants. VIDEO_QUALITY, HELP_SUPPORT, REFER_EARN and ENVIRONMENT are
     * absent, so they read 0 and take a switch's default branch.
     */
    public static final int[] $SwitchMap$com$wynk$music$video$di$settings$model$SettingType = new int[SettingType.values().length];

    static {
        $SwitchMap$com$wynk$music$video$di$settings$model$SettingType[SettingType.MOBILE_NUMBER.ordinal()] = 1;
        $SwitchMap$com$wynk$music$video$di$settings$model$SettingType[SettingType.AUDIO_QUALITY.ordinal()] = 2;
        $SwitchMap$com$wynk$music$video$di$settings$model$SettingType[SettingType.DOWNLOAD_QUALITY.ordinal()] = 3;
        $SwitchMap$com$wynk$music$video$di$settings$model$SettingType[SettingType.APP_LANGUAGE.ordinal()] = 4;
        $SwitchMap$com$wynk$music$video$di$settings$model$SettingType[SettingType.SONG_LANGUAGES.ordinal()] = 5;
        $SwitchMap$com$wynk$music$video$di$settings$model$SettingType[SettingType.DOWNLOAD_RECENT.ordinal()] = 6;
        $SwitchMap$com$wynk$music$video$di$settings$model$SettingType[SettingType.LEAK_CANARY.ordinal()] = 7;
        $SwitchMap$com$wynk$music$video$di$settings$model$SettingType[SettingType.STRICT_MODE.ordinal()] = 8;
    }
}
