/*
 * Builds a HelpSupportViewModel on each get(). The Application goes to its constructor, then the
 * two use cases are set by field injection before the instance is returned. The static create()
 * only wraps the constructor.
 */
package com.dalvetix.music.video.di.app.factory;

import android.app.Application;

import com.dalvetix.music.video.domain.ClearCacheUseCase;
import com.dalvetix.music.video.domain.SyncItemUseCase;
import com.dalvetix.music.video.events.DomainMembersInjector;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppViewModelFactory implements Factory<HelpSupportViewModel> {
    private final Provider<Application> application;
    private final Provider<SyncItemUseCase> useCase;
    private final Provider<ClearCacheUseCase> repository;

    public AppViewModelFactory(Provider<Application> application, Provider<SyncItemUseCase> useCase, Provider<ClearCacheUseCase> repository) {
        this.application = application;
        this.useCase = useCase;
        this.repository = repository;
    }

    public static AppViewModelFactory create(Provider<Application> application, Provider<SyncItemUseCase> useCase, Provider<ClearCacheUseCase> repository) {
        return new AppViewModelFactory(application, useCase, repository);
    }

    @Override
    public HelpSupportViewModel get() {
        // Construction must come first because the inject calls below write into this instance. A
        // caller of get() gets it back only after both use cases are set.
        HelpSupportViewModel map = new HelpSupportViewModel(application.get());
        DomainMembersInjector.injectMusicRepository(map, useCase.get());
        DomainMembersInjector.injectPlaylistRepository(map, repository.get());
        return map;
    }
}
