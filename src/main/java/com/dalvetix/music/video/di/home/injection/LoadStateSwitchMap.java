/*
 * Two int tables, indexed by Status ordinal and filled once when the class loads, give each listed
 * Status constant a small case number for a switch. Constants a table does not list keep 0.
 */
package com.dalvetix.music.video.di.home.injection;

import app.data.resource.Status;

// Ordinal lookup tables for switches over Status.
public final class LoadStateSwitchMap {
    /**
     * This table maps SUCCESS to 1 and ERROR to 2; LOADING keeps 0 here.
     */
    public static final int[] $SwitchMap$app$core$model$Status = new int[Status.values().length];
    public static final int[] $SwitchMap$app$core$model$Status$;

    static {
        $SwitchMap$app$core$model$Status[Status.SUCCESS.ordinal()] = 1;
        $SwitchMap$app$core$model$Status[Status.ERROR.ordinal()] = 2;
        // The second table also numbers LOADING, as 3, so each of the three constants it lists
        // gets its own number.
        $SwitchMap$app$core$model$Status$ = new int[Status.values().length];
        $SwitchMap$app$core$model$Status$[Status.SUCCESS.ordinal()] = 1;
        $SwitchMap$app$core$model$Status$[Status.ERROR.ordinal()] = 2;
        $SwitchMap$app$core$model$Status$[Status.LOADING.ordinal()] = 3;
    }
}
