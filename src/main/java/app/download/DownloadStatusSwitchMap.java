/*
 * Builds one table indexed by DownloadState ordinal, mapping DOWNLOADING, INITIALIZED, FAILED,
 * UNFINISHED and DOWNLOADED to 1 through 5 in that order; any other ordinal keeps 0 and matches no
 * case.
 */
package app.download;

import com.dalvetix.data.download.model.DownloadState;

/**
 * Maps download state ordinals to the case indices used when switching on a download state.
 */
public final class DownloadStatusSwitchMap {

  /**
   * Sized from DownloadState.values().length, so the table follows the enum's length.
   */
  public static final int[] $SwitchMap$com$wynk$data$download$model$DownloadState = new int[DownloadState.values().length];

  static {
    $SwitchMap$com$wynk$data$download$model$DownloadState[DownloadState.DOWNLOADING.ordinal()] = 1;
    $SwitchMap$com$wynk$data$download$model$DownloadState[DownloadState.INITIALIZED.ordinal()] = 2;
    $SwitchMap$com$wynk$data$download$model$DownloadState[DownloadState.FAILED.ordinal()] = 3;
    $SwitchMap$com$wynk$data$download$model$DownloadState[DownloadState.UNFINISHED.ordinal()] = 4;
    $SwitchMap$com$wynk$data$download$model$DownloadState[DownloadState.DOWNLOADED.ordinal()] = 5;
  }

}
