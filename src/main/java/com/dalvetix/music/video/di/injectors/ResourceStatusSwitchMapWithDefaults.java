package com.dalvetix.music.video.di.injectors;

import app.shared.core.model.ResourceStatus;

// Maps ResourceStatus ordinals to switch case indices.
public final class ResourceStatusSwitchMapWithDefaults {
    /**
     * Indexed by ordinal, with cases starting at 1; a status left unset reads 0 and matches no
     * case.
     */
    public static final int[] $SwitchMap$app$shared$core$model$ResourceStatus = new int[ResourceStatus.values().length];
    /**
     * Holds the same values 1 to 3 as the table above and is assigned once, in the static block.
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
