/*
 * Creates a HomeViewModel on each get() call from an app data value and the Application, then sets
 * its sync and clear-cache use cases through DomainMembersInjector. The four providers are fixed
 * at construction. Each get() reads each provider once, constructor arguments first and injected
 * values after.
 */
package com.dalvetix.music.video.features.home.viewmodel;

import android.app.Application;

import app.download.WynkData;

import com.dalvetix.music.video.domain.ClearCacheUseCase;
import com.dalvetix.music.video.domain.SyncItemUseCase;
import com.dalvetix.music.video.events.DomainMembersInjector;

public final class HomeViewModelFactory implements dagger.internal.Factory<HomeViewModel> {
    private final javax.inject.Provider<WynkData> appDataProvider;
    private final javax.inject.Provider<Application> applicationProvider;
    private final javax.inject.Provider<SyncItemUseCase> syncItemUseCaseProvider;
    private final javax.inject.Provider<ClearCacheUseCase> clearCacheUseCaseProvider;

    public HomeViewModelFactory(javax.inject.Provider<WynkData> appDataProvider, javax.inject.Provider<Application> applicationProvider,
                                javax.inject.Provider<SyncItemUseCase> syncItemUseCaseProvider, javax.inject.Provider<ClearCacheUseCase> clearCacheUseCaseProvider) {
        this.appDataProvider = appDataProvider;
        this.applicationProvider = applicationProvider;
        this.syncItemUseCaseProvider = syncItemUseCaseProvider;
        this.clearCacheUseCaseProvider = clearCacheUseCaseProvider;
    }

    /**
     * Positional forwarder: provider is the app data, provider2 the Application, provider3 the
     * sync use case and provider4 the clear-cache use case, in that exact order.
     */
    public static HomeViewModelFactory create(javax.inject.Provider<WynkData> provider,
                                              javax.inject.Provider<Application> provider2, javax.inject.Provider<SyncItemUseCase> provider3, javax.inject.Provider<ClearCacheUseCase> provider4) {
        return new HomeViewModelFactory(provider, provider2, provider3, provider4);
    }

    @Override
    public HomeViewModel get() {
        // Only the first two providers go into the constructor. The other two reach the instance
        // afterwards through field injection, so the constructor cannot use them.
        HomeViewModel homeViewModel = new HomeViewModel(appDataProvider.get(), applicationProvider.get());
        DomainMembersInjector.injectSyncItemUseCase(homeViewModel, syncItemUseCaseProvider.get());
        DomainMembersInjector.injectClearCacheUseCase(homeViewModel, clearCacheUseCaseProvider.get());
        return homeViewModel;
    }
}
