package com.dalvetix.music.video.features.home.viewmodel;

import android.app.Application;

import app.common.download.AppData;

import com.dalvetix.music.video.domain.ClearCacheUseCase;
import com.dalvetix.music.video.domain.SyncItemUseCase;
import com.dalvetix.music.video.events.DomainMembersInjector;

/**
 * Builds a new HomeViewModel on every get(). Each dependency comes from its own get() call at that
 * moment, and nothing is cached here.
 */
public final class HomeViewModelFactory implements c.a.c_2<HomeViewModel> {
    private final d.a.a_2<AppData> appDataProvider;
    private final d.a.a_2<Application> applicationProvider;
    private final d.a.a_2<SyncItemUseCase> syncItemUseCaseProvider;
    private final d.a.a_2<ClearCacheUseCase> clearCacheUseCaseProvider;

    public HomeViewModelFactory(d.a.a_2<AppData> appDataProvider, d.a.a_2<Application> applicationProvider,
                                d.a.a_2<SyncItemUseCase> syncItemUseCaseProvider, d.a.a_2<ClearCacheUseCase> clearCacheUseCaseProvider) {
        this.appDataProvider = appDataProvider;
        this.applicationProvider = applicationProvider;
        this.syncItemUseCaseProvider = syncItemUseCaseProvider;
        this.clearCacheUseCaseProvider = clearCacheUseCaseProvider;
    }

    /**
     * Same parameter order as the constructor: app data, application, sync use case, clear-cache
     * use case.
     */
    public static HomeViewModelFactory create(d.a.a_2<AppData> provider,
                                              d.a.a_2<Application> provider2, d.a.a_2<SyncItemUseCase> provider3, d.a.a_2<ClearCacheUseCase> provider4) {
        return new HomeViewModelFactory(provider, provider2, provider3, provider4);
    }

    @Override
    public HomeViewModel get() {
        // Constructor arguments come first. The two use cases are set afterwards through
        // DomainMembersInjector, so the HomeViewModel constructor cannot use them yet.
        HomeViewModel homeViewModel = new HomeViewModel(appDataProvider.get(), applicationProvider.get());
        DomainMembersInjector.injectSyncItemUseCase(homeViewModel, syncItemUseCaseProvider.get());
        DomainMembersInjector.injectClearCacheUseCase(homeViewModel, clearCacheUseCaseProvider.get());
        return homeViewModel;
    }
}
