/*
 * Dagger factory that creates a new DownloadViewModel per get call. The Application goes to the
 * constructor, and DomainMembersInjector then fills the two use-case fields. Those fields are
 * written only after construction, so the constructor cannot rely on this factory having set them.
 */
package com.dalvetix.music.video.events;

import android.app.Application;

import com.dalvetix.music.video.domain.ClearCacheUseCase;
import com.dalvetix.music.video.domain.SyncItemUseCase;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ApplicationDependentFactory implements Factory<DownloadViewModel> {
  private final Provider<Application> applicationProvider;

  /**
   * musicRepositoryProvider supplies the SyncItemUseCase stored as startDownloadUseCase, and
   * playlistRepositoryProvider supplies the ClearCacheUseCase stored as stopDownloadUseCase.
   */
  private final Provider<SyncItemUseCase> musicRepositoryProvider;

  private final Provider<ClearCacheUseCase> playlistRepositoryProvider;

  public ApplicationDependentFactory(Provider<Application> applicationProvider,
      Provider<SyncItemUseCase> musicRepositoryProvider,
      Provider<ClearCacheUseCase> playlistRepositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.musicRepositoryProvider = musicRepositoryProvider;
    this.playlistRepositoryProvider = playlistRepositoryProvider;
  }

  @Override
  public DownloadViewModel get() {
    DownloadViewModel instance = new DownloadViewModel(applicationProvider.get());
    DomainMembersInjector.injectMusicRepository(instance, musicRepositoryProvider.get());
    DomainMembersInjector.injectPlaylistRepository(instance, playlistRepositoryProvider.get());
    return instance;
  }

  public static ApplicationDependentFactory create(
      Provider<Application> applicationProvider,
      Provider<SyncItemUseCase> musicRepositoryProvider,
      Provider<ClearCacheUseCase> playlistRepositoryProvider) {
    return new ApplicationDependentFactory(applicationProvider, musicRepositoryProvider, playlistRepositoryProvider );
  }
}
