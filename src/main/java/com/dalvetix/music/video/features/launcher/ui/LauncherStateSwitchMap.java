/*
 * Turns Status ordinals into switch case numbers: LOADING is 1, SUCCESS is 2 and ERROR is 3. Any
 * other Status constant reads 0, so a switch sends it to its default branch.
 */
package com.dalvetix.music.video.features.launcher.ui;

import app.data.resource.Status;

// Ordinal lookup table for switches over Status.
public final class LauncherStateSwitchMap {
    public static final int[] $SwitchMap$app$common$core$model$Status = new int[Status.values().length];

    static {
        $SwitchMap$app$common$core$model$Status[Status.LOADING.ordinal()] = 1;
        $SwitchMap$app$common$core$model$Status[Status.SUCCESS.ordinal()] = 2;
        $SwitchMap$app$common$core$model$Status[Status.ERROR.ordinal()] = 3;
    }
}
