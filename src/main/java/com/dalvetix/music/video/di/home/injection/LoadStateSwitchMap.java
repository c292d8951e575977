package com.dalvetix.music.video.di.home.injection;

import app.data.resource.Status2;

// Ordinal lookup tables for switches over Status.
public final class LoadStateSwitchMap {
    /**
     * Indexed by Status ordinal. LOADING is left 0 in this first table, so a switch using it sends
     * LOADING to its default branch.
     */
    public static final int[] $SwitchMap$app$core$model$Status = new int[Status2.values().length];
    public static final int[] $SwitchMap$app$core$model$Status$;

    static {
        $SwitchMap$app$core$model$Status[Status2.SUCCESS.ordinal()] = 1;
        $SwitchMap$app$core$model$Status[Status2.ERROR.ordinal()] = 2;
        $SwitchMap$app$core$model$Status$ = new int[Status2.values().length];
        $SwitchMap$app$core$model$Status$[Status2.SUCCESS.ordinal()] = 1;
        $SwitchMap$app$core$model$Status$[Status2.ERROR.ordinal()] = 2;
        $SwitchMap$app$core$model$Status$[Status2.LOADING.ordinal()] = 3;
    }
}
