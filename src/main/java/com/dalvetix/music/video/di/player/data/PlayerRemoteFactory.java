/*
 * Builds a ScreenNavigationUseCase on each get() from an AppPrefManager and a core object, asking
 * both providers for a value on every call.
 */
package com.dalvetix.music.video.di.player.data;

import app.core.WynkCore;

import com.dalvetix.music.video.helper.AppPrefManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlayerRemoteFactory implements Factory<ScreenNavigationUseCase> {
    private final Provider<AppPrefManager> appPrefManager;
    private final Provider<WynkCore> musicCore;

    public PlayerRemoteFactory(Provider<AppPrefManager> appPrefManager, Provider<WynkCore> musicCore) {
        this.appPrefManager = appPrefManager;
        this.musicCore = musicCore;
    }

    public static PlayerRemoteFactory create(Provider<AppPrefManager> appPrefManager, Provider<WynkCore> musicCore) {
        return new PlayerRemoteFactory(appPrefManager, musicCore);
    }

    @Override
    public ScreenNavigationUseCase get() {
        // Arguments follow the ScreenNavigationUseCase constructor, preferences first and core
        // second. The fields, the constructor and create() keep that same order.
        return new ScreenNavigationUseCase(appPrefManager.get(), musicCore.get());
    }
}
