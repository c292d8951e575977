/*
 * Two static lookup tables indexed by DownloadState ordinal, giving switch case numbers. Any state
 * not listed stays 0 and takes the default branch.
 */
package com.dalvetix.music.video.features.player;

import com.dalvetix.data.download.model.DownloadState;

// Ordinal lookup tables for switches over DownloadState.
public final class DownloadStateSwitchMap {
   public static final int[] $SwitchMap$com$wynk$data$download$model$DownloadState = new int[DownloadState.values().length];
   public static final int[] $SwitchMap$com$wynk$data$download$model$DownloadState$;

   static {
      // First table: DOWNLOADING is 1, INITIALIZED 2 and DOWNLOADED 3.
      $SwitchMap$com$wynk$data$download$model$DownloadState[DownloadState.DOWNLOADING.ordinal()] = 1;
      $SwitchMap$com$wynk$data$download$model$DownloadState[DownloadState.INITIALIZED.ordinal()] = 2;
      $SwitchMap$com$wynk$data$download$model$DownloadState[DownloadState.DOWNLOADED.ordinal()] = 3;
      // The second table uses a different numbering, DOWNLOADED 1 and DOWNLOADING 2, so the tables
      // cannot be swapped for each other.
      $SwitchMap$com$wynk$data$download$model$DownloadState$ = new int[DownloadState.values().length];
      $SwitchMap$com$wynk$data$download$model$DownloadState$[DownloadState.DOWNLOADED.ordinal()] = 1;
      $SwitchMap$com$wynk$data$download$model$DownloadState$[DownloadState.DOWNLOADING.ordinal()] = 2;
   }
}
