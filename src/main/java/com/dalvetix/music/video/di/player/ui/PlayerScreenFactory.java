/*
 * Builds a SplashViewModel in three stages on each get(). First the constructor gets app
 * preferences, the core object, the deeplink resolver and the Application. Next the two domain use
 * cases are injected through DomainMembersInjector, and last the deep link parser is set through
 * PlayerScreenMembersInjector. The instance is returned only after all three stages, and each of
 * the seven providers is asked once per call.
 */
package com.dalvetix.music.video.di.player.ui;

import android.app.Application;

import app.core.WynkCore;

import com.dalvetix.music.video.deeplinkhandling.DeepLinkParser;
import com.dalvetix.music.video.deeplinkhandling.DeeplinkResolver;
import com.dalvetix.music.video.domain.ClearCacheUseCase;
import com.dalvetix.music.video.domain.SyncItemUseCase;
import com.dalvetix.music.video.events.DomainMembersInjector;
import com.dalvetix.music.video.helper.AppPrefManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlayerScreenFactory implements Factory<SplashViewModel> {
    private final Provider<AppPrefManager> appPrefManager;
    private final Provider<WynkCore> musicCore;
    private final Provider<DeeplinkResolver> deeplinkResolver;
    private final Provider<Application> application;
    private final Provider<SyncItemUseCase> syncItemUseCase;
    private final Provider<ClearCacheUseCase> clearCacheUseCase;
    private final Provider<DeepLinkParser> deepLinkParser;

    public PlayerScreenFactory(Provider<AppPrefManager> appPrefManager, Provider<WynkCore> musicCore, Provider<DeeplinkResolver> deeplinkResolver, Provider<Application> application, Provider<SyncItemUseCase> syncItemUseCase, Provider<ClearCacheUseCase> clearCacheUseCase, Provider<DeepLinkParser> deepLinkParser) {
        this.appPrefManager = appPrefManager;
        this.musicCore = musicCore;
        this.deeplinkResolver = deeplinkResolver;
        this.application = application;
        this.syncItemUseCase = syncItemUseCase;
        this.clearCacheUseCase = clearCacheUseCase;
        this.deepLinkParser = deepLinkParser;
    }

    public static PlayerScreenFactory create(Provider<AppPrefManager> appPrefManager, Provider<WynkCore> musicCore, Provider<DeeplinkResolver> deeplinkResolver, Provider<Application> application, Provider<SyncItemUseCase> syncItemUseCase, Provider<ClearCacheUseCase> clearCacheUseCase, Provider<DeepLinkParser> deepLinkParser) {
        return new PlayerScreenFactory(appPrefManager, musicCore, deeplinkResolver, application, syncItemUseCase, clearCacheUseCase, deepLinkParser);
    }

    @Override
    public SplashViewModel get() {
        // Only four of the seven providers feed the constructor; the other three are set as
        // members below. Any reordering of these lines must keep construction first.
        SplashViewModel map = new SplashViewModel(appPrefManager.get(), musicCore.get(), deeplinkResolver.get(), application.get());
        DomainMembersInjector.injectMusicRepository(map, syncItemUseCase.get());
        DomainMembersInjector.injectPlaylistRepository(map, clearCacheUseCase.get());
        // The last step sets deeplinkParser on the view model. Without it, that field stays unset
        // when the view model is returned.
        PlayerScreenMembersInjector.injectPlayerScreen(map, deepLinkParser.get());
        return map;
    }
}
