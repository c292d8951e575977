/*
 * Builds a HomeTrendingViewModel on each get() call by pulling one value from each held provider,
 * passing seven arguments to the constructor and then setting the sync and clear-cache use cases
 * through DomainMembersInjector. Providers are stored at construction and read only inside get(),
 * so nothing is resolved until a view model is requested. The constructor must run before the two
 * injections, because they write into the instance it returns.
 */
package com.dalvetix.music.video.features.home.viewmodel;

import android.app.Application;

import app.core.WynkCore;

import com.dalvetix.music.video.deeplinkhandling.DeeplinkResolver;
import com.dalvetix.music.video.di.home.factory.ContentUseCase;
import com.dalvetix.music.video.di.home.factory.LayoutUseCase;
import com.dalvetix.music.video.domain.CachedLoadItemUseCase;
import com.dalvetix.music.video.domain.ClearCacheUseCase;
import com.dalvetix.music.video.domain.SyncItemUseCase;
import com.dalvetix.music.video.events.DomainMembersInjector;

public final class HomeTrendingViewModel_Factory implements dagger.internal.Factory<HomeTrendingViewModel> {
    /**
     * Field names do not match the held types. The constructor's argument order, not the name,
     * decides which value goes where.
     */
    private final javax.inject.Provider<LayoutUseCase> contentRepositoryProvider;

    private final javax.inject.Provider<ContentUseCase> localRepositoryProvider;

    private final javax.inject.Provider<CachedLoadItemUseCase> sessionProvider;

    private final javax.inject.Provider<DeeplinkResolver> settingsProvider;
    private final javax.inject.Provider<WynkCore> analyticsProvider;

    private final javax.inject.Provider<Application> applicationProvider;

    private final javax.inject.Provider<SyncItemUseCase> syncItemUseCaseProvider;

    private final javax.inject.Provider<ClearCacheUseCase> clearCacheUseCaseProvider;

    /**
     * Arguments are stored in the order they are declared. If this order and create() ever
     * disagree, a field gets the wrong provider.
     */
    public HomeTrendingViewModel_Factory(javax.inject.Provider<LayoutUseCase> contentRepositoryProvider,
                                         javax.inject.Provider<ContentUseCase> localRepositoryProvider,
                                         javax.inject.Provider<CachedLoadItemUseCase> sessionProvider,
                                         javax.inject.Provider<DeeplinkResolver> settingsProvider,
                                         javax.inject.Provider<WynkCore> analyticsProvider,
                                         javax.inject.Provider<Application> applicationProvider,
                                         javax.inject.Provider<SyncItemUseCase> syncItemUseCaseProvider, javax.inject.Provider<ClearCacheUseCase> clearCacheUseCaseProvider) {
        this.contentRepositoryProvider = contentRepositoryProvider;
        this.localRepositoryProvider = localRepositoryProvider;
        this.sessionProvider = sessionProvider;
        this.settingsProvider = settingsProvider;
        this.analyticsProvider = analyticsProvider;
        this.applicationProvider = applicationProvider;
        this.syncItemUseCaseProvider = syncItemUseCaseProvider;
        this.clearCacheUseCaseProvider = clearCacheUseCaseProvider;
    }

    /**
     * Static entry point that forwards provider through provider8 by position to the constructor.
     * For example, provider is the LayoutUseCase provider and provider8 is the ClearCacheUseCase
     * provider.
     */
    public static HomeTrendingViewModel_Factory create(javax.inject.Provider<LayoutUseCase> provider,
                                                       javax.inject.Provider<ContentUseCase> provider2, javax.inject.Provider<CachedLoadItemUseCase> provider3, javax.inject.Provider<DeeplinkResolver> provider4, javax.inject.Provider<WynkCore> provider5, javax.inject.Provider<Application> provider6, javax.inject.Provider<SyncItemUseCase> provider7, javax.inject.Provider<ClearCacheUseCase> provider8) {
        return new HomeTrendingViewModel_Factory(provider, provider2, provider3, provider4, provider5, provider6, provider7, provider8);
    }

    @Override
    public HomeTrendingViewModel get() {
        // sessionProvider is read twice and fills both the third and fourth constructor arguments.
        // Whether these are one instance or two depends on how that provider is scoped.
        // syncItemUseCaseProvider and clearCacheUseCaseProvider are not passed to the constructor.
        HomeTrendingViewModel homeTrendingViewModel = new HomeTrendingViewModel(this.contentRepositoryProvider.get(), this.localRepositoryProvider.get(), this.sessionProvider.get(), this.sessionProvider.get(), this.settingsProvider.get(), this.analyticsProvider.get(), this.applicationProvider.get());
        // Field injection happens after construction, so the constructor body cannot see these two
        // use cases.
        DomainMembersInjector.injectSyncItemUseCase(homeTrendingViewModel, this.syncItemUseCaseProvider.get());
        DomainMembersInjector.injectClearCacheUseCase(homeTrendingViewModel, this.clearCacheUseCaseProvider.get());
        return homeTrendingViewModel;
    }
}
