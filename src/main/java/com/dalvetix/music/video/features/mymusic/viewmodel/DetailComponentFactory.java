/*
 * Produces a MyMusicViewModel on each get() call. It builds the instance from the Application
 * alone, then sets the sync and clear-cache use cases through DomainMembersInjector. The three
 * providers are stored once and read again on every request.
 */
package com.dalvetix.music.video.features.mymusic.viewmodel;

import android.app.Application;

import com.dalvetix.music.video.domain.ClearCacheUseCase;
import com.dalvetix.music.video.domain.SyncItemUseCase;
import com.dalvetix.music.video.events.DomainMembersInjector;

public final class DetailComponentFactory implements dagger.internal.Factory<MyMusicViewModel> {
    private final javax.inject.Provider<Application> applicationProvider;
    private final javax.inject.Provider<SyncItemUseCase> syncItemUseCaseProvider;
    private final javax.inject.Provider<ClearCacheUseCase> clearCacheUseCaseProvider;

    public DetailComponentFactory(javax.inject.Provider<Application> applicationProvider,
                                  javax.inject.Provider<SyncItemUseCase> syncItemUseCaseProvider,
                                  javax.inject.Provider<ClearCacheUseCase> clearCacheUseCaseProvider) {
        this.applicationProvider = applicationProvider;
        this.syncItemUseCaseProvider = syncItemUseCaseProvider;
        this.clearCacheUseCaseProvider = clearCacheUseCaseProvider;
    }

    /**
     * Static creator that forwards its three providers in order: Application, sync use case,
     * clear-cache use case.
     */
    public static DetailComponentFactory create(javax.inject.Provider<Application> provider,
                                                javax.inject.Provider<SyncItemUseCase> provider2, javax.inject.Provider<ClearCacheUseCase> provider3) {
        return new DetailComponentFactory(provider, provider2, provider3);
    }

    @Override
    public MyMusicViewModel get() {
        // Only the Application provider feeds the constructor. The use cases arrive after it
        // returns, so the constructor cannot use them.
        MyMusicViewModel detailViewModel2 = new MyMusicViewModel(this.applicationProvider.get());
        DomainMembersInjector.injectSyncItemUseCase(detailViewModel2, this.syncItemUseCaseProvider.get());
        DomainMembersInjector.injectClearCacheUseCase(detailViewModel2, this.clearCacheUseCaseProvider.get());
        return detailViewModel2;
    }
}
