/*
 * Fills two parallel tables during class initialization, each sized to the number of Status
 * constants, mapping LOADING, SUCCESS and ERROR to 1, 2 and 3.
 */
package com.dalvetix.music.video.di.injectors;

import app.data.resource.Status;

// Maps ResourceStatus ordinals to switch case indices.
public final class ResourceStatusSwitchMapWithDefaults {
    public static final int[] $SwitchMap$app$shared$core$model$ResourceStatus = new int[Status.values().length];
    public static final int[] $SwitchMap$app$shared$core$model$ResourceStatus$;

    static {
        // For example, if SUCCESS has ordinal 1, then index 1 holds 2; unlisted constants stay 0.
        $SwitchMap$app$shared$core$model$ResourceStatus[Status.LOADING.ordinal()] = 1;
        $SwitchMap$app$shared$core$model$ResourceStatus[Status.SUCCESS.ordinal()] = 2;
        $SwitchMap$app$shared$core$model$ResourceStatus[Status.ERROR.ordinal()] = 3;
        // The second table is final without an initializer, so it is created here, and only then
        // can its three entries be set.
        $SwitchMap$app$shared$core$model$ResourceStatus$ = new int[Status.values().length];
        $SwitchMap$app$shared$core$model$ResourceStatus$[Status.LOADING.ordinal()] = 1;
        $SwitchMap$app$shared$core$model$ResourceStatus$[Status.SUCCESS.ordinal()] = 2;
        $SwitchMap$app$shared$core$model$ResourceStatus$[Status.ERROR.ordinal()] = 3;
    }
}
