package com.dalvetix.music.video.di.injectors;

import app.data.resource.Status2;

// Maps ResourceStatus ordinals to switch case indices.
public final class ResourceStatusMapper {
    /**
     * Indexed by ordinal, with cases starting at 1, so a status left unset reads 0 and falls to no
     * case.
     */
    public static final int[] $SwitchMap$app$shared$core$model$ResourceStatus = new int[Status2.values().length];
    /**
     * A second table with the same values, assigned once in the static block after the first is
     * filled.
     */
    public static final int[] $SwitchMap$app$shared$core$model$ResourceStatus$;

    static {
        $SwitchMap$app$shared$core$model$ResourceStatus[Status2.LOADING.ordinal()] = 1;
        $SwitchMap$app$shared$core$model$ResourceStatus[Status2.SUCCESS.ordinal()] = 2;
        $SwitchMap$app$shared$core$model$ResourceStatus[Status2.ERROR.ordinal()] = 3;
        $SwitchMap$app$shared$core$model$ResourceStatus$ = new int[Status2.values().length];
        $SwitchMap$app$shared$core$model$ResourceStatus$[Status2.LOADING.ordinal()] = 1;
        $SwitchMap$app$shared$core$model$ResourceStatus$[Status2.SUCCESS.ordinal()] = 2;
        $SwitchMap$app$shared$core$model$ResourceStatus$[Status2.ERROR.ordinal()] = 3;
    }
}
