package com.dalvetix.music.video.features.mymusic.viewmodel;

import android.app.Application;

import com.dalvetix.music.video.domain.ClearCacheUseCase;
import com.dalvetix.music.video.domain.SyncItemUseCase;
import com.dalvetix.music.video.events.DomainMembersInjector;

/**
 * Builds a new DetailViewModel2 on each get(). Its constructor takes only the Application.
 */
public final class DetailComponentFactory implements c.a.c_2<DetailViewModel2> {
    private final d.a.a_2<Application> applicationProvider;
    private final d.a.a_2<SyncItemUseCase> syncItemUseCaseProvider;
    private final d.a.a_2<ClearCacheUseCase> clearCacheUseCaseProvider;

    public DetailComponentFactory(d.a.a_2<Application> applicationProvider,
                                  d.a.a_2<SyncItemUseCase> syncItemUseCaseProvider,
                                  d.a.a_2<ClearCacheUseCase> clearCacheUseCaseProvider) {
        this.applicationProvider = applicationProvider;
        this.syncItemUseCaseProvider = syncItemUseCaseProvider;
        this.clearCacheUseCaseProvider = clearCacheUseCaseProvider;
    }

    public static DetailComponentFactory create(d.a.a_2<Application> provider,
                                                d.a.a_2<SyncItemUseCase> provider2, d.a.a_2<ClearCacheUseCase> provider3) {
        return new DetailComponentFactory(provider, provider2, provider3);
    }

    @Override
    public DetailViewModel2 get() {
        // Both use cases are set through DomainMembersInjector after construction, so they are
        // unset while the DetailViewModel2 constructor runs. They are injected in the order called
        // here.
        DetailViewModel2 detailViewModel2 = new DetailViewModel2(this.applicationProvider.get());
        DomainMembersInjector.injectSyncItemUseCase(detailViewModel2, this.syncItemUseCaseProvider.get());
        DomainMembersInjector.injectClearCacheUseCase(detailViewModel2, this.clearCacheUseCaseProvider.get());
        return detailViewModel2;
    }
}
