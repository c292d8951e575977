/*
 * Builds a ChangeNumberViewModel for Dagger each time get() is called. Three providers feed the
 * constructor: a GetOtpUseCase, a WynkCore and the Application. Two more supply a SyncItemUseCase
 * and a ClearCacheUseCase, which DomainMembersInjector receives together with the finished
 * instance. The providers are only stored when the factory is made.
 */
package com.dalvetix.music.video.changenumber;

import android.app.Application;

import app.core.WynkCore;

import com.dalvetix.music.video.changenumber.otp.GetOtpUseCase;
import com.dalvetix.music.video.domain.ClearCacheUseCase;
import com.dalvetix.music.video.domain.SyncItemUseCase;
import com.dalvetix.music.video.events.DomainMembersInjector;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomeViewModelFactory implements Factory<ChangeNumberViewModel> {

  private final Provider<GetOtpUseCase> dataSourceProvider;

  private final Provider<WynkCore> connectivityProvider;

  private final Provider<Application> applicationProvider;

  /**
   * Not used in the constructor call; it is read only for the member-injection step after the view
   * model exists.
   */
  private final Provider<SyncItemUseCase> useCaseProvider;

  private final Provider<ClearCacheUseCase> repositoryProvider;

  public HomeViewModelFactory(Provider<GetOtpUseCase> someProvider,
      Provider<WynkCore> connectivityBusProvider, Provider<Application> applicationProvider,
      Provider<SyncItemUseCase> useCaseProvider,
      Provider<ClearCacheUseCase> repositoryProvider) {
    this.dataSourceProvider = someProvider;
    this.connectivityProvider = connectivityBusProvider;
    this.applicationProvider = applicationProvider;
    this.useCaseProvider = useCaseProvider;
    this.repositoryProvider = repositoryProvider;
  }

  public static HomeViewModelFactory create(Provider<GetOtpUseCase> someProvider,
      Provider<WynkCore> connectivityBusProvider, Provider<Application> applicationProvider,
      Provider<SyncItemUseCase> useCaseProvider,
      Provider<ClearCacheUseCase> repositoryProvider) {
    return new HomeViewModelFactory(someProvider,
        connectivityBusProvider, applicationProvider, useCaseProvider,
        repositoryProvider);
  }

  @Override public ChangeNumberViewModel get() {

    // The providers are read anew on every call, so each get() yields a separate view model
    // instance.
    ChangeNumberViewModel instance = new ChangeNumberViewModel(dataSourceProvider.get(),
    connectivityProvider.get(), applicationProvider.get());
    // Happens after construction, so these two values are handed over only once the constructor
    // has finished.
    DomainMembersInjector.injectMusicRepository(instance, useCaseProvider.get());
    DomainMembersInjector.injectPlaylistRepository(instance, repositoryProvider.get());
    return instance;
  }
}
