package com.dalvetix.music.video.di.injectors;

import app.shared.core.model.ResourceStatus;

// Maps ResourceStatus ordinals to switch case indices.
public final class ResourceStatusSwitchMap {
    /**
     * Filled through ordinal() at class load, so reordering the enum keeps the mapping; unset
     * statuses read 0.
     */
    public static final int[] $SwitchMap$app$shared$core$model$ResourceStatus = new int[ResourceStatus.values().length];

    static {
        $SwitchMap$app$shared$core$model$ResourceStatus[ResourceStatus.LOADING.ordinal()] = 1;
        $SwitchMap$app$shared$core$model$ResourceStatus[ResourceStatus.SUCCESS.ordinal()] = 2;
        $SwitchMap$app$shared$core$model$ResourceStatus[ResourceStatus.ERROR.ordinal()] = 3;
    }
}
