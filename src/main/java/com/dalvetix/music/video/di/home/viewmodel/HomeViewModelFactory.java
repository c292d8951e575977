/*
 * Dagger factory that builds a new SearchViewModel on every get() call. It first passes a
 * SearchRepository and an Application, taken from two providers, to the constructor. It then uses
 * DomainMembersInjector to hand a SyncItemUseCase and a ClearCacheUseCase to the new instance
 * before returning it. All four providers are fixed when the factory is built and are each read
 * once per get(), so each view model receives whatever instance its provider returns at that
 * moment.
 */
package com.dalvetix.music.video.di.home.viewmodel;

import android.app.Application;

import com.dalvetix.music.video.di.services.SearchRepository;
import com.dalvetix.music.video.domain.ClearCacheUseCase;
import com.dalvetix.music.video.domain.SyncItemUseCase;
import com.dalvetix.music.video.events.DomainMembersInjector;

import dagger.internal.Factory;

public final class HomeViewModelFactory implements Factory<SearchViewModel> {
    private final javax.inject.Provider<SearchRepository> moduleProvider;

    private final javax.inject.Provider<Application> applicationProvider;

    /**
     * Despite its name, this provider supplies the SyncItemUseCase, which is passed to
     * injectMusicRepository.
     */
    private final javax.inject.Provider<SyncItemUseCase> dataSourceProvider;

    private final javax.inject.Provider<ClearCacheUseCase> settingsProvider;

    public HomeViewModelFactory(javax.inject.Provider<SearchRepository> moduleProvider, javax.inject.Provider<Application> applicationProvider, javax.inject.Provider<SyncItemUseCase> dataSourceProvider, javax.inject.Provider<ClearCacheUseCase> settingsProvider) {
        this.moduleProvider = moduleProvider;
        this.applicationProvider = applicationProvider;
        this.dataSourceProvider = dataSourceProvider;
        this.settingsProvider = settingsProvider;
    }

    @Override
    public SearchViewModel get() {
        SearchViewModel instance = new SearchViewModel(moduleProvider.get(), applicationProvider.get());
        // These two values are handed over only after the constructor has returned, so the
        // returned instance is complete only once both inject calls have finished.
        DomainMembersInjector.injectMusicRepository(instance, dataSourceProvider.get());
        DomainMembersInjector.injectPlaylistRepository(instance, settingsProvider.get());
        return instance;
    }

    /**
     * Simply wraps the constructor without caching, so each call yields a separate factory.
     */
    public static HomeViewModelFactory create(javax.inject.Provider<SearchRepository> moduleProvider, javax.inject.Provider<Application> applicationProvider, javax.inject.Provider<SyncItemUseCase> dataSourceProvider, javax.inject.Provider<ClearCacheUseCase> settingsProvider) {
        return new HomeViewModelFactory(moduleProvider, applicationProvider, dataSourceProvider, settingsProvider);
    }
}
