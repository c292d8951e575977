/*
 * Four int tables, indexed by Status ordinal and filled when the class loads, map Status constants
 * to case numbers for switches. Only the first table numbers LOADING: SUCCESS 1, LOADING 2, ERROR
 * 3. The other three are identical to each other: SUCCESS 1, ERROR 2, with LOADING left at 0.
 */
package com.dalvetix.music.video.di.home.viewmodel;

import app.data.resource.Status;

// Ordinal lookup tables for switches over Status.
public final class LoadStateSwitchMap {
    public static final int[] $SwitchMap$app$core$model$Status = new int[Status.values().length];
    public static final int[] $SwitchMap$app$core$model$Status$;
    public static final int[] $SwitchMap$app$core$model$Status$$;
    public static final int[] $SwitchMap$app$core$model$Status$$$;

    static {
        $SwitchMap$app$core$model$Status[Status.SUCCESS.ordinal()] = 1;
        $SwitchMap$app$core$model$Status[Status.LOADING.ordinal()] = 2;
        $SwitchMap$app$core$model$Status[Status.ERROR.ordinal()] = 3;
        // From here on the tables skip LOADING, so a LOADING lookup in any of them reads 0.
        $SwitchMap$app$core$model$Status$ = new int[Status.values().length];
        $SwitchMap$app$core$model$Status$[Status.SUCCESS.ordinal()] = 1;
        $SwitchMap$app$core$model$Status$[Status.ERROR.ordinal()] = 2;
        $SwitchMap$app$core$model$Status$$ = new int[Status.values().length];
        $SwitchMap$app$core$model$Status$$[Status.SUCCESS.ordinal()] = 1;
        $SwitchMap$app$core$model$Status$$[Status.ERROR.ordinal()] = 2;
        $SwitchMap$app$core$model$Status$$$ = new int[Status.values().length];
        $SwitchMap$app$core$model$Status$$$[Status.SUCCESS.ordinal()] = 1;
        $SwitchMap$app$core$model$Status$$$[Status.ERROR.ordinal()] = 2;
    }
}
