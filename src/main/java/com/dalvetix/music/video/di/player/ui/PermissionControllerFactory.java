/*
 * Builds a PermissionViewModel on each get(). Three providers feed the constructor, then
 * SyncItemUseCase and ClearCacheUseCase are set through DomainMembersInjector. All five providers
 * are queried once per call, and the view model is returned only after both injections finish.
 */
package com.dalvetix.music.video.di.player.ui;

import android.app.Application;

import com.dalvetix.core.util.CorePrefManager;
import com.dalvetix.music.video.domain.ClearCacheUseCase;
import com.dalvetix.music.video.domain.SyncItemUseCase;
import com.dalvetix.music.video.events.DomainMembersInjector;
import com.dalvetix.music.video.helper.AppPrefManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PermissionControllerFactory implements Factory<PermissionViewModel> {
    private final Provider<AppPrefManager> appPrefManager;
    private final Provider<CorePrefManager> corePrefManager;
    private final Provider<Application> application;
    private final Provider<SyncItemUseCase> syncItemUseCase;
    private final Provider<ClearCacheUseCase> clearCacheUseCase;

    public PermissionControllerFactory(Provider<AppPrefManager> appPrefManager, Provider<CorePrefManager> corePrefManager, Provider<Application> application, Provider<SyncItemUseCase> syncItemUseCase, Provider<ClearCacheUseCase> clearCacheUseCase) {
        this.appPrefManager = appPrefManager;
        this.corePrefManager = corePrefManager;
        this.application = application;
        this.syncItemUseCase = syncItemUseCase;
        this.clearCacheUseCase = clearCacheUseCase;
    }

    public static PermissionControllerFactory create(Provider<AppPrefManager> appPrefManager, Provider<CorePrefManager> corePrefManager, Provider<Application> application, Provider<SyncItemUseCase> syncItemUseCase, Provider<ClearCacheUseCase> clearCacheUseCase) {
        return new PermissionControllerFactory(appPrefManager, corePrefManager, application, syncItemUseCase, clearCacheUseCase);
    }

    @Override
    public PermissionViewModel get() {
        // The constructor takes app preferences, core preferences and the Application, in that
        // order. The use cases are not constructor parameters, so they are set afterwards.
        PermissionViewModel map = new PermissionViewModel(appPrefManager.get(), corePrefManager.get(), application.get());
        // SyncItemUseCase goes through injectMusicRepository and ClearCacheUseCase through
        // injectPlaylistRepository. The other view model factories here that call
        // DomainMembersInjector use the same pairing.
        DomainMembersInjector.injectMusicRepository(map, syncItemUseCase.get());
        DomainMembersInjector.injectPlaylistRepository(map, clearCacheUseCase.get());
        return map;
    }
}
