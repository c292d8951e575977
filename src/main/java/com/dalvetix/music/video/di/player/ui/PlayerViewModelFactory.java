/*
 * Builds a LauncherViewModel on each get(). The data and screen navigation use cases, app
 * preferences and the Application go to the constructor. SyncItemUseCase and ClearCacheUseCase are
 * then set through DomainMembersInjector before the instance is returned. Each of the six
 * providers is asked once per call.
 */
package com.dalvetix.music.video.di.player.ui;

import android.app.Application;

import com.dalvetix.music.video.di.player.data.WynkDataUseCase;
import com.dalvetix.music.video.di.player.data.ScreenNavigationUseCase;
import com.dalvetix.music.video.domain.ClearCacheUseCase;
import com.dalvetix.music.video.domain.SyncItemUseCase;
import com.dalvetix.music.video.events.DomainMembersInjector;
import com.dalvetix.music.video.helper.AppPrefManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlayerViewModelFactory implements Factory<LauncherViewModel> {
    private final Provider<WynkDataUseCase> musicDataUseCase;
    private final Provider<ScreenNavigationUseCase> screenNavigationUseCase;
    private final Provider<AppPrefManager> appPrefManager;
    private final Provider<Application> application;
    private final Provider<SyncItemUseCase> syncItemUseCase;
    private final Provider<ClearCacheUseCase> clearCacheUseCase;

    /**
     * Stores the six providers without calling them, so no dependency is created until get().
     */
    public PlayerViewModelFactory(Provider<WynkDataUseCase> musicDataUseCase, Provider<ScreenNavigationUseCase> screenNavigationUseCase, Provider<AppPrefManager> appPrefManager, Provider<Application> application, Provider<SyncItemUseCase> syncItemUseCase, Provider<ClearCacheUseCase> clearCacheUseCase) {
        this.musicDataUseCase = musicDataUseCase;
        this.screenNavigationUseCase = screenNavigationUseCase;
        this.appPrefManager = appPrefManager;
        this.application = application;
        this.syncItemUseCase = syncItemUseCase;
        this.clearCacheUseCase = clearCacheUseCase;
    }

    public static PlayerViewModelFactory create(Provider<WynkDataUseCase> musicDataUseCase, Provider<ScreenNavigationUseCase> screenNavigationUseCase, Provider<AppPrefManager> appPrefManager, Provider<Application> application, Provider<SyncItemUseCase> syncItemUseCase, Provider<ClearCacheUseCase> clearCacheUseCase) {
        return new PlayerViewModelFactory(musicDataUseCase, screenNavigationUseCase, appPrefManager, application, syncItemUseCase, clearCacheUseCase);
    }

    @Override
    public LauncherViewModel get() {
        // Constructor order is data use case, screen navigation use case, preferences, then
        // Application. The fields, create() and this call all list the providers in matching
        // order.
        LauncherViewModel map = new LauncherViewModel(musicDataUseCase.get(), screenNavigationUseCase.get(), appPrefManager.get(), application.get());
        // Both injections run after construction and before return, so code holding the returned
        // view model finds both use cases already set.
        DomainMembersInjector.injectMusicRepository(map, syncItemUseCase.get());
        DomainMembersInjector.injectPlaylistRepository(map, clearCacheUseCase.get());
        return map;
    }
}
