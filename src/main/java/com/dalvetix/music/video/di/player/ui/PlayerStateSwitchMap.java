package com.dalvetix.music.video.di.player.ui;

import app.data.resource.Status2;

/**
 * Three Status case tables for three separate switches. The first two are identical. The third
 * numbers SUCCESS 1, ERROR 2, LOADING 3, so it cannot stand in for the others.
 */
public final class PlayerStateSwitchMap {
    public static final int[] $SwitchMap$app$base$core$model$Status = new int[Status2.values().length];
    public static final int[] $SwitchMap$app$base$core$model$Status$;
    public static final int[] $SwitchMap$app$base$core$model$Status$$;

    static {
        $SwitchMap$app$base$core$model$Status[Status2.LOADING.ordinal()] = 1;
        $SwitchMap$app$base$core$model$Status[Status2.SUCCESS.ordinal()] = 2;
        $SwitchMap$app$base$core$model$Status[Status2.ERROR.ordinal()] = 3;
        $SwitchMap$app$base$core$model$Status$ = new int[Status2.values().length];
        $SwitchMap$app$base$core$model$Status$[Status2.LOADING.ordinal()] = 1;
        $SwitchMap$app$base$core$model$Status$[Status2.SUCCESS.ordinal()] = 2;
        $SwitchMap$app$base$core$model$Status$[Status2.ERROR.ordinal()] = 3;
        $SwitchMap$app$base$core$model$Status$$ = new int[Status2.values().length];
        $SwitchMap$app$base$core$model$Status$$[Status2.SUCCESS.ordinal()] = 1;
        $SwitchMap$app$base$core$model$Status$$[Status2.ERROR.ordinal()] = 2;
        $SwitchMap$app$base$core$model$Status$$[Status2.LOADING.ordinal()] = 3;
    }
}
