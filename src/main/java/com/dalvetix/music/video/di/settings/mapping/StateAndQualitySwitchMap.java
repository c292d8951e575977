package com.dalvetix.music.video.di.settings.mapping;

import app.core.model.Status;

import com.dalvetix.core.util.Quality;

// Ordinal lookup tables for switches over Status and Quality.
public final class StateAndQualitySwitchMap {
    /**
     * LOADING comes first in this Status table, so here LOADING is 1 and ERROR is 3.
     */
    public static final int[] $SwitchMap$app$core$model$Status = new int[Status.values().length];
    public static final int[] $SwitchMap$com$wynk$core$util$Quality;
    public static final int[] $SwitchMap$com$wynk$core$util$Quality$;

    static {
        $SwitchMap$app$core$model$Status[Status.LOADING.ordinal()] = 1;
        $SwitchMap$app$core$model$Status[Status.SUCCESS.ordinal()] = 2;
        $SwitchMap$app$core$model$Status[Status.ERROR.ordinal()] = 3;
        // Two Quality tables with identical content, AUTO 1 through LOW 5. Both are sized from
        // Quality.values(), so any further Quality constant reads 0.
        $SwitchMap$com$wynk$core$util$Quality = new int[Quality.values().length];
        $SwitchMap$com$wynk$core$util$Quality[Quality.AUTO.ordinal()] = 1;
        $SwitchMap$com$wynk$core$util$Quality[Quality.HD.ordinal()] = 2;
        $SwitchMap$com$wynk$core$util$Quality[Quality.HIGH.ordinal()] = 3;
        $SwitchMap$com$wynk$core$util$Quality[Quality.MID.ordinal()] = 4;
        $SwitchMap$com$wynk$core$util$Quality[Quality.LOW.ordinal()] = 5;
        $SwitchMap$com$wynk$core$util$Quality$ = new int[Quality.values().length];
        $SwitchMap$com$wynk$core$util$Quality$[Quality.AUTO.ordinal()] = 1;
        $SwitchMap$com$wynk$core$util$Quality$[Quality.HD.ordinal()] = 2;
        $SwitchMap$com$wynk$core$util$Quality$[Quality.HIGH.ordinal()] = 3;
        $SwitchMap$com$wynk$core$util$Quality$[Quality.MID.ordinal()] = 4;
        $SwitchMap$com$wynk$core$util$Quality$[Quality.LOW.ordinal()] = 5;
    }
}
