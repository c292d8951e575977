/*
 * Maps DownloadState ordinals to case numbers, so DOWNLOADED reads 1 and every other state keeps
 * the array's default of 0.
 */
package com.dalvetix.music.video.analytics.tracking.model;

import com.dalvetix.data.download.model.DownloadState;

public final class DownloadStatusSwitchMap {
    public static final int[] $SwitchMap$com$wynk$data$download$model$DownloadState = new int[DownloadState.values().length];

    static {
        $SwitchMap$com$wynk$data$download$model$DownloadState[DownloadState.DOWNLOADED.ordinal()] = 1;
    }
}
