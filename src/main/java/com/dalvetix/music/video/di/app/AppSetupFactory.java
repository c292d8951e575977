/*
 * Dagger factory that builds a SettingsViewModel. It first passes the Application to the
 * constructor, then sets the SyncItemUseCase and ClearCacheUseCase through DomainMembersInjector.
 * Each get call makes a new view model and takes one value from each provider.
 */
package com.dalvetix.music.video.di.app;

import android.app.Application;

import com.dalvetix.music.video.domain.ClearCacheUseCase;
import com.dalvetix.music.video.domain.SyncItemUseCase;
import com.dalvetix.music.video.events.DomainMembersInjector;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppSetupFactory implements Factory<SettingsViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<SyncItemUseCase> repositoryProvider;

  private final Provider<ClearCacheUseCase> profileProvider;

  public AppSetupFactory(Provider<Application> applicationProvider,
      Provider<SyncItemUseCase> repositoryProvider,
      Provider<ClearCacheUseCase> profileProvider) {
    this.applicationProvider = applicationProvider;
    this.repositoryProvider = repositoryProvider;
    this.profileProvider = profileProvider;
  }

  public static AppSetupFactory create(Provider<Application> applicationProvider,
      Provider<SyncItemUseCase> repositoryProvider,
      Provider<ClearCacheUseCase> profileProvider) {
    return new AppSetupFactory(applicationProvider, repositoryProvider, profileProvider);
  }

  @Override
  public SettingsViewModel get() {
    // Construction comes first because the two injector calls need an existing instance to write
    // into.
    SettingsViewModel instance = new SettingsViewModel(applicationProvider.<Application>get());
    DomainMembersInjector.injectSyncItemUseCase(instance, repositoryProvider.<SyncItemUseCase>get());
    DomainMembersInjector.injectClearCacheUseCase(instance, profileProvider.<ClearCacheUseCase>get());
    return instance;
  }
}
