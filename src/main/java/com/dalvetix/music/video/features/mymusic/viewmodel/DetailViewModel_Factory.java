/*
 * Builds a DetailViewModel on each get() call by reading seven of its nine providers into an
 * eight-argument constructor. It then injects the sync and clear-cache use cases through
 * DomainMembersInjector. Providers are stored at construction and read only in get(), so each
 * request asks every provider again. The constructor call must come first, because the two
 * injections write into the instance it returns.
 */
package com.dalvetix.music.video.features.mymusic.viewmodel;

import android.app.Application;

import com.dalvetix.core.util.CorePrefManager;
import com.dalvetix.music.video.di.home.factory2.SearchPaginator;
import com.dalvetix.music.video.domain.CachedLoadItemUseCase;
import com.dalvetix.music.video.domain.ClearCacheUseCase;
import com.dalvetix.music.video.domain.DeleteLocalSongUseCase;
import com.dalvetix.music.video.domain.LoadItemUseCase;
import com.dalvetix.music.video.domain.LoadOfflineSongsUseCase;
import com.dalvetix.music.video.domain.SyncItemUseCase;
import com.dalvetix.music.video.events.DomainMembersInjector;

public final class DetailViewModel_Factory implements dagger.internal.Factory<DetailViewModel> {

    private final javax.inject.Provider<DeleteLocalSongUseCase> deleteLocalSongUseCaseProvider;
    private final javax.inject.Provider<CachedLoadItemUseCase> cachedLoadItemUseCaseProvider;
    private final javax.inject.Provider<SearchPaginator> searchPaginatorProvider;
    private final javax.inject.Provider<LoadItemUseCase> loadItemUseCaseProvider;
    private final javax.inject.Provider<LoadOfflineSongsUseCase> loadOfflineSongsUseCaseProvider;
    private final javax.inject.Provider<CorePrefManager> corePrefManagerProvider;
    private final javax.inject.Provider<Application> applicationProvider;
    private final javax.inject.Provider<SyncItemUseCase> syncItemUseCaseProvider;
    private final javax.inject.Provider<ClearCacheUseCase> clearCacheUseCaseProvider;

    /**
     * provider4, provider5, provider8 and selectionSessionProvider feed loadItemUseCaseProvider,
     * loadOfflineSongsUseCaseProvider, corePrefManagerProvider and applicationProvider
     * respectively. Position, not name, decides the mapping.
     */
    public DetailViewModel_Factory(javax.inject.Provider<DeleteLocalSongUseCase> deleteLocalSongUseCaseProvider,
                                   javax.inject.Provider<CachedLoadItemUseCase> cachedLoadItemUseCaseProvider,
                                   javax.inject.Provider<SearchPaginator> searchPaginatorProvider,
                                   javax.inject.Provider<LoadItemUseCase> provider4, javax.inject.Provider<LoadOfflineSongsUseCase> provider5,
                                   javax.inject.Provider<CorePrefManager> provider8, javax.inject.Provider<Application> selectionSessionProvider,
                                   javax.inject.Provider<SyncItemUseCase> syncItemUseCaseProvider, javax.inject.Provider<ClearCacheUseCase> clearCacheUseCaseProvider) {
        this.deleteLocalSongUseCaseProvider = deleteLocalSongUseCaseProvider;
        this.cachedLoadItemUseCaseProvider = cachedLoadItemUseCaseProvider;
        this.searchPaginatorProvider = searchPaginatorProvider;
        this.loadItemUseCaseProvider = provider4;
        this.loadOfflineSongsUseCaseProvider = provider5;
        this.corePrefManagerProvider = provider8;
        this.applicationProvider = selectionSessionProvider;
        this.syncItemUseCaseProvider = syncItemUseCaseProvider;
        this.clearCacheUseCaseProvider = clearCacheUseCaseProvider;
    }


    /**
     * Passes all nine providers straight through to the constructor in the same positional order.
     * A new dependency therefore has to be added at the same position in both signatures.
     */
    public static DetailViewModel_Factory create(javax.inject.Provider<DeleteLocalSongUseCase> deleteLocalSongUseCaseProvider,
                                                 javax.inject.Provider<CachedLoadItemUseCase> cachedLoadItemUseCaseProvider,
                                                 javax.inject.Provider<SearchPaginator> searchPaginatorProvider,
                                                 javax.inject.Provider<LoadItemUseCase> provider4, javax.inject.Provider<LoadOfflineSongsUseCase> provider5, javax.inject.Provider<CorePrefManager> provider8, javax.inject.Provider<Application> selectionSessionProvider, javax.inject.Provider<SyncItemUseCase> syncItemUseCaseProvider, javax.inject.Provider<ClearCacheUseCase> clearCacheUseCaseProvider) {
        return new DetailViewModel_Factory(deleteLocalSongUseCaseProvider, cachedLoadItemUseCaseProvider, searchPaginatorProvider, provider4, provider5, provider8, selectionSessionProvider, syncItemUseCaseProvider, clearCacheUseCaseProvider);
    }


    @Override
    public DetailViewModel get() {

        // cachedLoadItemUseCaseProvider is read twice and supplies the second and sixth
        // constructor arguments. Whether they are the same object depends on that provider. The
        // remaining arguments follow the constructor's parameter list, so the Application comes
        // last.
        final DetailViewModel detailViewModel = new DetailViewModel(this.deleteLocalSongUseCaseProvider.get(),
                this.cachedLoadItemUseCaseProvider.get(),
                this.searchPaginatorProvider.get(),
                this.loadItemUseCaseProvider.get(),
                this.loadOfflineSongsUseCaseProvider.get(),
                this.cachedLoadItemUseCaseProvider.get(),
                this.corePrefManagerProvider.get(),
                this.applicationProvider.get());
        // These two setters run only after construction, so the view model's constructor cannot
        // rely on either use case.
        DomainMembersInjector.injectSyncItemUseCase(detailViewModel, this.syncItemUseCaseProvider.get());
        DomainMembersInjector.injectClearCacheUseCase(detailViewModel, this.clearCacheUseCaseProvider.get());
        return detailViewModel;
    }

}
