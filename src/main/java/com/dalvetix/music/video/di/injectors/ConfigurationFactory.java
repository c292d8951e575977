/*
 * Produces an OnBoardingViewModel in two steps. First it calls the constructor with an
 * AppPrefManager and the Application. Then DomainMembersInjector sets a SyncItemUseCase and a
 * ClearCacheUseCase on the new object. Each get() queries all four held providers once and returns
 * a new view model. Nothing is cached between calls.
 */
package com.dalvetix.music.video.di.injectors;

import android.app.Application;

import dagger.internal.Factory;
import javax.inject.Provider;

import com.dalvetix.music.video.domain.ClearCacheUseCase;
import com.dalvetix.music.video.domain.SyncItemUseCase;
import com.dalvetix.music.video.events.DomainMembersInjector;
import com.dalvetix.music.video.helper.AppPrefManager;

public final class ConfigurationFactory implements Factory<OnBoardingViewModel> {
    private final Provider<AppPrefManager> dataSourceProvider;
    private final Provider<Application> applicationProvider;
    private final Provider<SyncItemUseCase> playerUseCaseProvider;
    private final Provider<ClearCacheUseCase> libraryUseCaseProvider;

    public ConfigurationFactory(Provider<AppPrefManager> dataSourceProvider, Provider<Application> applicationProvider, Provider<SyncItemUseCase> playerUseCaseProvider, Provider<ClearCacheUseCase> libraryUseCaseProvider) {
        this.dataSourceProvider = dataSourceProvider;
        this.applicationProvider = applicationProvider;
        this.playerUseCaseProvider = playerUseCaseProvider;
        this.libraryUseCaseProvider = libraryUseCaseProvider;
    }

    public static ConfigurationFactory create(Provider<AppPrefManager> dataSourceProvider, Provider<Application> applicationProvider, Provider<SyncItemUseCase> playerUseCaseProvider, Provider<ClearCacheUseCase> libraryUseCaseProvider) {
        return new ConfigurationFactory(dataSourceProvider, applicationProvider, playerUseCaseProvider, libraryUseCaseProvider);
    }

    @Override
    public OnBoardingViewModel get() {
        // Only the preference manager and the Application go through the constructor; the two use
        // cases are not available inside it and are attached afterwards.
        OnBoardingViewModel onBoardingNavigator = new OnBoardingViewModel(this.dataSourceProvider.get(), this.applicationProvider.get());
        // The SyncItemUseCase goes through injectMusicRepository and the ClearCacheUseCase through
        // injectPlaylistRepository; swapping them would still compile only if those helpers accept
        // both types, so keep the pairing as written.
        DomainMembersInjector.injectMusicRepository(onBoardingNavigator, playerUseCaseProvider.get());
        DomainMembersInjector.injectPlaylistRepository(onBoardingNavigator, libraryUseCaseProvider.get());
        return onBoardingNavigator;
    }
}
