/*
 * Keeps two identical lookup tables, filled once when the class initializes, that turn a Status
 * ordinal into a case number: LOADING to 1, SUCCESS to 2, ERROR to 3.
 */
package com.dalvetix.music.video.di.injectors;

import app.data.resource.Status;

// Maps ResourceStatus ordinals to switch case indices.
public final class ResourceStatusMapper {
    public static final int[] $SwitchMap$app$shared$core$model$ResourceStatus = new int[Status.values().length];
    public static final int[] $SwitchMap$app$shared$core$model$ResourceStatus$;

    static {
        // Any other Status constant keeps the array default of 0 and so matches none of the case
        // numbers 1 to 3.
        $SwitchMap$app$shared$core$model$ResourceStatus[Status.LOADING.ordinal()] = 1;
        $SwitchMap$app$shared$core$model$ResourceStatus[Status.SUCCESS.ordinal()] = 2;
        $SwitchMap$app$shared$core$model$ResourceStatus[Status.ERROR.ordinal()] = 3;
        // The second final table has no initializer at its declaration, so it must be allocated
        // here, before its entries are written.
        $SwitchMap$app$shared$core$model$ResourceStatus$ = new int[Status.values().length];
        $SwitchMap$app$shared$core$model$ResourceStatus$[Status.LOADING.ordinal()] = 1;
        $SwitchMap$app$shared$core$model$ResourceStatus$[Status.SUCCESS.ordinal()] = 2;
        $SwitchMap$app$shared$core$model$ResourceStatus$[Status.ERROR.ordinal()] = 3;
    }
}
