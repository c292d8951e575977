package com.dalvetix.music.video.features.home.viewmodel;

import android.app.Application;

import app.common.core.AppCore;

import com.dalvetix.music.video.deeplinkhandling.DeeplinkResolver;
import com.dalvetix.music.video.di.home.factory.ContentUseCase;
import com.dalvetix.music.video.di.home.factory.LayoutUseCase;
import com.dalvetix.music.video.domain.CachedLoadItemUseCase;
import com.dalvetix.music.video.domain.ClearCacheUseCase;
import com.dalvetix.music.video.domain.SyncItemUseCase;
import com.dalvetix.music.video.events.DomainMembersInjector;

/**
 * Creates a new HomeTrendingViewModel on each get(). Field names do not follow the held types.
 * contentRepositoryProvider supplies LayoutUseCase, localRepositoryProvider supplies
 * ContentUseCase, sessionProvider supplies CachedLoadItemUseCase, settingsProvider supplies
 * DeeplinkResolver and analyticsProvider supplies AppCore.
 */
public final class HomeTrendingViewModel_Factory implements c.a.c_2<HomeTrendingViewModel> {
    private final d.a.a_2<LayoutUseCase> contentRepositoryProvider;

    private final d.a.a_2<ContentUseCase> localRepositoryProvider;

    private final d.a.a_2<CachedLoadItemUseCase> sessionProvider;

    private final d.a.a_2<DeeplinkResolver> settingsProvider;
    private final d.a.a_2<AppCore> analyticsProvider;

    private final d.a.a_2<Application> applicationProvider;

    private final d.a.a_2<SyncItemUseCase> syncItemUseCaseProvider;

    private final d.a.a_2<ClearCacheUseCase> clearCacheUseCaseProvider;

    public HomeTrendingViewModel_Factory(d.a.a_2<LayoutUseCase> contentRepositoryProvider,
                                         d.a.a_2<ContentUseCase> localRepositoryProvider,
                                         d.a.a_2<CachedLoadItemUseCase> sessionProvider,
                                         d.a.a_2<DeeplinkResolver> settingsProvider,
                                         d.a.a_2<AppCore> analyticsProvider,
                                         d.a.a_2<Application> applicationProvider,
                                         d.a.a_2<SyncItemUseCase> syncItemUseCaseProvider, d.a.a_2<ClearCacheUseCase> clearCacheUseCaseProvider) {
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
     * provider through provider8 keep the constructor's order, so a reorder there must be mirrored
     * here.
     */
    public static HomeTrendingViewModel_Factory create(d.a.a_2<LayoutUseCase> provider,
                                                       d.a.a_2<ContentUseCase> provider2, d.a.a_2<CachedLoadItemUseCase> provider3, d.a.a_2<DeeplinkResolver> provider4, d.a.a_2<AppCore> provider5, d.a.a_2<Application> provider6, d.a.a_2<SyncItemUseCase> provider7, d.a.a_2<ClearCacheUseCase> provider8) {
        return new HomeTrendingViewModel_Factory(provider, provider2, provider3, provider4, provider5, provider6, provider7, provider8);
    }

    @Override
    public HomeTrendingViewModel get() {
        // Argument order must match the HomeTrendingViewModel constructor. The sync and
        // clear-cache use cases are injected only after it returns, so they are unset while the
        // constructor runs.
        HomeTrendingViewModel homeTrendingViewModel = new HomeTrendingViewModel(this.contentRepositoryProvider.get(), this.localRepositoryProvider.get(), this.sessionProvider.get(), this.sessionProvider.get(), this.settingsProvider.get(), this.analyticsProvider.get(), this.applicationProvider.get());
        DomainMembersInjector.injectSyncItemUseCase(homeTrendingViewModel, this.syncItemUseCaseProvider.get());
        DomainMembersInjector.injectClearCacheUseCase(homeTrendingViewModel, this.clearCacheUseCaseProvider.get());
        return homeTrendingViewModel;
    }
}
