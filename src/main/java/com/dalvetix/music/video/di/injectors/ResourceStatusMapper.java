package com.dalvetix.music.video.di.injectors;

import app.shared.core.model.ResourceStatus;

// Maps ResourceStatus ordinals to switch case indices.
public final class ResourceStatusMapper {
    /**
     * Indexed by ordinal, with cases starting at 1, so a status left unset reads 0 and falls to no
     * case.
     */
    public static final int[] $SwitchMap$app$shared$core$model$ResourceStatus = new int[ResourceStatus.values().length];
    /**
     * A second table with the same values, assigned once in the static block after the first is
     * filled.
     */
    public static final int[] $SwitchMap$app$shared$core$model$ResourceStatus$;

    static {
        $SwitchMap$app$shared$core$model$ResourceStatus[ResourceStatus.LOADING.ordinal()] = 1;
        $SwitchMap$app$shared$core$model$ResourceStatus[ResourceStatus.SUCCESS.ordinal()] = 2;
        $SwitchMap$app$shared$core$model$ResourceStatus[ResourceStatus.ERROR.ordinal()] = 3;
        $SwitchMap$app$shared$core$model$ResourceStatus$ = new int[ResourceStatus.values().length];
        $SwitchMap$app$shared$core$model$ResourceStatus$[ResourceStatus.LOADING.ordinal()] = 1;
        $SwitchMap$app$shared$core$model$ResourceStatus$[ResourceStatus.SUCCESS.ordinal()] = 2;
        $SwitchMap$app$shared$core$model$ResourceStatus$[ResourceStatus.ERROR.ordinal()] = 3;
    }
}
