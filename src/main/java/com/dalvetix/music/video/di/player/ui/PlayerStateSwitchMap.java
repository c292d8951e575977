/*
 * Holds three Status case tables indexed by ordinal. The first two both read LOADING 1, SUCCESS 2
 * and ERROR 3. The third reorders them as SUCCESS 1, ERROR 2 and LOADING 3.
 */
package com.dalvetix.music.video.di.player.ui;

import app.data.resource.Status;

public final class PlayerStateSwitchMap {
    public static final int[] $SwitchMap$app$base$core$model$Status = new int[Status.values().length];
    public static final int[] $SwitchMap$app$base$core$model$Status$;
    public static final int[] $SwitchMap$app$base$core$model$Status$$;

    static {
        $SwitchMap$app$base$core$model$Status[Status.LOADING.ordinal()] = 1;
        $SwitchMap$app$base$core$model$Status[Status.SUCCESS.ordinal()] = 2;
        $SwitchMap$app$base$core$model$Status[Status.ERROR.ordinal()] = 3;
        $SwitchMap$app$base$core$model$Status$ = new int[Status.values().length];
        $SwitchMap$app$base$core$model$Status$[Status.LOADING.ordinal()] = 1;
        $SwitchMap$app$base$core$model$Status$[Status.SUCCESS.ordinal()] = 2;
        $SwitchMap$app$base$core$model$Status$[Status.ERROR.ordinal()] = 3;
        // The third table differs from the first two: SUCCESS reads 1 here instead of 2, so each
        // lookup must use the table whose case numbers it expects.
        $SwitchMap$app$base$core$model$Status$$ = new int[Status.values().length];
        $SwitchMap$app$base$core$model$Status$$[Status.SUCCESS.ordinal()] = 1;
        $SwitchMap$app$base$core$model$Status$$[Status.ERROR.ordinal()] = 2;
        $SwitchMap$app$base$core$model$Status$$[Status.LOADING.ordinal()] = 3;
    }
}
