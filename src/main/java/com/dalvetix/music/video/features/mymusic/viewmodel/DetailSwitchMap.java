/*
 * Holds five tables that map enum ordinals to case numbers for switches over Status, DownloadState
 * and ItemType. Each table is sized to its enum's value count when the class loads. A slot left
 * unassigned stays 0, matches no case, and ends up in a switch's default branch.
 */
package com.dalvetix.music.video.features.mymusic.viewmodel;

import app.data.resource.Status;

import com.dalvetix.data.content.model.ItemType;
import com.dalvetix.data.download.model.DownloadState;

// Ordinal lookup tables for switches over enums.
public final class DetailSwitchMap {
    public static final int[] $SwitchMap$app$common$core$model$Status = new int[Status.values().length];
    /**
     * Uses the same mapping as the first table (LOADING is 1, SUCCESS is 2, ERROR is 3), kept as a
     * separate array.
     */
    public static final int[] $SwitchMap$app$common$core$model$Status$;
    public static final int[] $SwitchMap$com$wynk$data$download$model$DownloadState;
    public static final int[] $SwitchMap$app$common$core$model$Status$$;
    public static final int[] $SwitchMap$com$wynk$data$content$model$ContentType;

    static {
        $SwitchMap$app$common$core$model$Status[Status.LOADING.ordinal()] = 1;
        $SwitchMap$app$common$core$model$Status[Status.SUCCESS.ordinal()] = 2;
        $SwitchMap$app$common$core$model$Status[Status.ERROR.ordinal()] = 3;
        $SwitchMap$app$common$core$model$Status$ = new int[Status.values().length];
        $SwitchMap$app$common$core$model$Status$[Status.LOADING.ordinal()] = 1;
        $SwitchMap$app$common$core$model$Status$[Status.SUCCESS.ordinal()] = 2;
        $SwitchMap$app$common$core$model$Status$[Status.ERROR.ordinal()] = 3;
        // Four download states get cases 1 to 4 in the order INITIALIZED, DOWNLOADING, FAILED,
        // UNFINISHED. Any other DownloadState reads 0.
        $SwitchMap$com$wynk$data$download$model$DownloadState = new int[DownloadState.values().length];
        $SwitchMap$com$wynk$data$download$model$DownloadState[DownloadState.INITIALIZED.ordinal()] = 1;
        $SwitchMap$com$wynk$data$download$model$DownloadState[DownloadState.DOWNLOADING.ordinal()] = 2;
        $SwitchMap$com$wynk$data$download$model$DownloadState[DownloadState.FAILED.ordinal()] = 3;
        $SwitchMap$com$wynk$data$download$model$DownloadState[DownloadState.UNFINISHED.ordinal()] = 4;
        // Only SUCCESS maps to 1 here, so LOADING and ERROR both read 0 and share the default
        // path.
        $SwitchMap$app$common$core$model$Status$$ = new int[Status.values().length];
        $SwitchMap$app$common$core$model$Status$$[Status.SUCCESS.ordinal()] = 1;
        // SONG is the only ItemType with a case number.
        $SwitchMap$com$wynk$data$content$model$ContentType = new int[ItemType.values().length];
        $SwitchMap$com$wynk$data$content$model$ContentType[ItemType.SONG.ordinal()] = 1;
    }
}
