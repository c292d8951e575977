/*
 * Writes the two use-case fields of a DownloadViewModel: the SyncItemUseCase into
 * startDownloadUseCase and the ClearCacheUseCase into stopDownloadUseCase.
 */
package com.dalvetix.music.video.events;

import com.dalvetix.music.video.domain.ClearCacheUseCase;
import com.dalvetix.music.video.domain.SyncItemUseCase;

public final class DomainMembersInjector {
  public static void injectMusicRepository(DownloadViewModel instance,
      SyncItemUseCase startDownloadUseCase) {
    instance.startDownloadUseCase = startDownloadUseCase;
  }

  public static void injectPlaylistRepository(DownloadViewModel instance,
      ClearCacheUseCase clearCacheUseCase) {
    instance.stopDownloadUseCase = clearCacheUseCase;
  }

  /**
   * injectSyncItemUseCase and injectClearCacheUseCase only forward to the two methods above, so
   * calling both pairs writes each field twice and the later value wins.
   */
  public static void injectSyncItemUseCase(DownloadViewModel instance, SyncItemUseCase startDownloadUseCase) {
    injectMusicRepository(instance, startDownloadUseCase);
  }

  public static void injectClearCacheUseCase(DownloadViewModel instance, ClearCacheUseCase clearCacheUseCase) {
    injectPlaylistRepository(instance, clearCacheUseCase);
  }
}
