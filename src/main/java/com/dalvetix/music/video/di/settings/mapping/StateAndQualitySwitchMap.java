/*
 * Three int tables, filled when the class loads, turn enum ordinals into case numbers: one for
 * Status and two for SongQuality. A switch reads the entry at a constant's ordinal and branches on
 * that number. Numbers only need to be distinct within one table.
 */
package com.dalvetix.music.video.di.settings.mapping;

import app.data.resource.Status;

import com.dalvetix.core.util.SongQuality;

// Ordinal lookup tables for switches over Status and SongQuality.
public final class StateAndQualitySwitchMap {
    /**
     * Unlike the other Status tables, this one puts LOADING first: LOADING 1, SUCCESS 2, ERROR 3.
     */
    public static final int[] $SwitchMap$app$core$model$Status = new int[Status.values().length];
    public static final int[] $SwitchMap$com$wynk$core$util$Quality;
    public static final int[] $SwitchMap$com$wynk$core$util$Quality$;

    static {
        $SwitchMap$app$core$model$Status[Status.LOADING.ordinal()] = 1;
        $SwitchMap$app$core$model$Status[Status.SUCCESS.ordinal()] = 2;
        $SwitchMap$app$core$model$Status[Status.ERROR.ordinal()] = 3;
        // Two Quality tables with identical content, AUTO 1 through LOW 5. Both are sized from
        // SongQuality.values(), so any further Quality constant reads 0.
        $SwitchMap$com$wynk$core$util$Quality = new int[SongQuality.values().length];
        // Example: a switch on SongQuality.MID reads index MID.ordinal() and gets 4.
        $SwitchMap$com$wynk$core$util$Quality[SongQuality.AUTO.ordinal()] = 1;
        $SwitchMap$com$wynk$core$util$Quality[SongQuality.HD.ordinal()] = 2;
        $SwitchMap$com$wynk$core$util$Quality[SongQuality.HIGH.ordinal()] = 3;
        $SwitchMap$com$wynk$core$util$Quality[SongQuality.MID.ordinal()] = 4;
        $SwitchMap$com$wynk$core$util$Quality[SongQuality.LOW.ordinal()] = 5;
        $SwitchMap$com$wynk$core$util$Quality$ = new int[SongQuality.values().length];
        $SwitchMap$com$wynk$core$util$Quality$[SongQuality.AUTO.ordinal()] = 1;
        $SwitchMap$com$wynk$core$util$Quality$[SongQuality.HD.ordinal()] = 2;
        $SwitchMap$com$wynk$core$util$Quality$[SongQuality.HIGH.ordinal()] = 3;
        $SwitchMap$com$wynk$core$util$Quality$[SongQuality.MID.ordinal()] = 4;
        $SwitchMap$com$wynk$core$util$Quality$[SongQuality.LOW.ordinal()] = 5;
    }
}
