/*
 * Builds one table at class initialization that maps each Status ordinal to a case number (LOADING
 * 1, SUCCESS 2, ERROR 3), leaving any other constant at 0.
 */
package com.dalvetix.music.video.di.injectors;

import app.data.resource.Status;

// Maps ResourceStatus ordinals to switch case indices.
public final class ResourceStatusSwitchMap {
    public static final int[] $SwitchMap$app$shared$core$model$ResourceStatus = new int[Status.values().length];

    static {
        $SwitchMap$app$shared$core$model$ResourceStatus[Status.LOADING.ordinal()] = 1;
        $SwitchMap$app$shared$core$model$ResourceStatus[Status.SUCCESS.ordinal()] = 2;
        $SwitchMap$app$shared$core$model$ResourceStatus[Status.ERROR.ordinal()] = 3;
    }
}
