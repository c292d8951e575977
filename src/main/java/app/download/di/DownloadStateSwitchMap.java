/*
 * Each table is sized to its enum's constant count and indexed by ordinal, and any constant given
 * no entry keeps the value 0.
 */
package app.download.di;

import com.dalvetix.data.content.model.ItemType;
import com.dalvetix.data.download.model.DownloadState;

// Ordinal lookup tables for switches over ContentType and DownloadState.
public final class DownloadStateSwitchMap
{
  /**
   * PACKAGE, ARTIST, ALBUM, MOOD, PLAYLIST and SONG get 1 to 6 in the static block, and any other
   * ItemType constant reads 0.
   */
  public static final int[] $SwitchMap$com$wynk$data$content$model$ContentType = new int[ItemType.values().length];
  public static final int[] $SwitchMap$com$wynk$data$download$model$DownloadState;
  
  static
  {
    $SwitchMap$com$wynk$data$content$model$ContentType[ItemType.PACKAGE.ordinal()] = 1;
    $SwitchMap$com$wynk$data$content$model$ContentType[ItemType.ARTIST.ordinal()] = 2;
    $SwitchMap$com$wynk$data$content$model$ContentType[ItemType.ALBUM.ordinal()] = 3;
    $SwitchMap$com$wynk$data$content$model$ContentType[ItemType.MOOD.ordinal()] = 4;
    $SwitchMap$com$wynk$data$content$model$ContentType[ItemType.PLAYLIST.ordinal()] = 5;
    $SwitchMap$com$wynk$data$content$model$ContentType[ItemType.SONG.ordinal()] = 6;
    // Allocated inside the static block after the first table is filled; only DOWNLOADING is set,
    // to 1, so every other DownloadState reads 0.
    $SwitchMap$com$wynk$data$download$model$DownloadState = new int[DownloadState.values().length];
    $SwitchMap$com$wynk$data$download$model$DownloadState[DownloadState.DOWNLOADING.ordinal()] = 1;
  }
}
