package com.dalvetix.music.video.features.launcher.ui;

import app.data.resource.Status2;

// Ordinal lookup table for switches over Status2.
public final class LauncherStateSwitchMap {
    /**
     * Case labels 1 to 3 by Status ordinal. Any Status not listed reads 0 and takes the default
     * branch.
     */
    public static final int[] $SwitchMap$app$common$core$model$Status = new int[Status2.values().length];

    static {
        $SwitchMap$app$common$core$model$Status[Status2.LOADING.ordinal()] = 1;
        $SwitchMap$app$common$core$model$Status[Status2.SUCCESS.ordinal()] = 2;
        $SwitchMap$app$common$core$model$Status[Status2.ERROR.ordinal()] = 3;
    }
}
