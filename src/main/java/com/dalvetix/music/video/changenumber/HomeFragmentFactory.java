/*
 * Builds an EnterOTPViewModel for Dagger on each get() call, pulling one value from each of nine
 * providers. The first seven providers feed the view model's constructor in a fixed order. The
 * last two supply a SyncItemUseCase and a ClearCacheUseCase, which go to DomainMembersInjector
 * along with the new instance once it exists. The constructor only stores the providers, so no
 * dependency is requested until get() runs.
 */
package com.dalvetix.music.video.changenumber;

import android.app.Application;

import app.core.WynkCore;
import app.download.WynkData;

import com.dalvetix.core.util.CorePrefManager;
import com.dalvetix.music.video.changenumber.otp.GetOtpUseCase;
import com.dalvetix.music.video.changenumber.otp.VerifyOtpUseCase;
import com.dalvetix.music.video.domain.ClearCacheUseCase;
import com.dalvetix.music.video.domain.SyncItemUseCase;
import com.dalvetix.music.video.events.DomainMembersInjector;
import com.dalvetix.music.video.helper.AppPrefManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Creates EnterOTPViewModel from seven constructor dependencies, then sets two more through
 * member injection, like HomeViewModelFactory.
 */
public final class HomeFragmentFactory implements Factory<EnterOTPViewModel> {

  /**
   * Supplies the first EnterOTPViewModel constructor argument. The fields from here through
   * applicationProvider line up, in order, with the seven constructor arguments built in get().
   */
  private final Provider<GetOtpUseCase> dataSourceProvider;

  private final Provider<VerifyOtpUseCase> adapterProvider;

  private final Provider<WynkCore> connectivityProvider;

  private final Provider<WynkData> resourcesProvider;

  private final Provider<CorePrefManager> utilProvider;

  private final Provider<AppPrefManager> viewModelProvider;

  private final Provider<Application> applicationProvider;

  /**
   * This field and repositoryProvider are not constructor inputs. Their values reach
   * DomainMembersInjector only after the view model has been built.
   */
  private final Provider<SyncItemUseCase> useCaseProvider;

  private final Provider<ClearCacheUseCase> repositoryProvider;

  public HomeFragmentFactory(Provider<GetOtpUseCase> someProvider,
      Provider<VerifyOtpUseCase> adapterProvider,
      Provider<WynkCore> connectivityBusProvider, Provider<WynkData> resourceHelperProvider,
      Provider<CorePrefManager> appPrefManagerProvider,
      Provider<AppPrefManager> appPrefManager2Provider,
      Provider<Application> applicationProvider,
      Provider<SyncItemUseCase> useCaseProvider,
      Provider<ClearCacheUseCase> repositoryProvider) {
    // Only stores the providers and calls none of them, so creating the factory never creates a
    // use case or a view model.
    this.dataSourceProvider = someProvider;
    this.adapterProvider = adapterProvider;
    this.connectivityProvider = connectivityBusProvider;
    this.resourcesProvider = resourceHelperProvider;
    this.utilProvider = appPrefManagerProvider;
    this.viewModelProvider = appPrefManager2Provider;
    this.applicationProvider = applicationProvider;
    this.useCaseProvider = useCaseProvider;
    this.repositoryProvider = repositoryProvider;
  }

  public static HomeFragmentFactory create(Provider<GetOtpUseCase> someProvider,
      Provider<VerifyOtpUseCase> adapterProvider,
      Provider<WynkCore> connectivityBusProvider, Provider<WynkData> resourceHelperProvider,
      Provider<CorePrefManager> appPrefManagerProvider,
      Provider<AppPrefManager> appPrefManager2Provider,
      Provider<Application> applicationProvider,
      Provider<SyncItemUseCase> useCaseProvider,
      Provider<ClearCacheUseCase> repositoryProvider) {
    return new HomeFragmentFactory(someProvider, adapterProvider,
        connectivityBusProvider, resourceHelperProvider, appPrefManagerProvider,
        appPrefManager2Provider, applicationProvider, useCaseProvider,
        repositoryProvider);
  }

  @Override public EnterOTPViewModel get() {

    // Every provider is read again on each call, so each get() returns a separate view model built
    // from whatever the providers return at that moment.
    EnterOTPViewModel instance = new EnterOTPViewModel(
        dataSourceProvider.get(), adapterProvider.get(), connectivityProvider.get(), resourcesProvider.get(),utilProvider.get(), viewModelProvider.get(), applicationProvider.get());
    // Runs after the constructor has returned, so the constructor's own code runs before these two
    // values are handed over with the instance.
    DomainMembersInjector.injectMusicRepository(instance, useCaseProvider.get());
    DomainMembersInjector.injectPlaylistRepository(instance, repositoryProvider.get());
    return instance;
  }
}
