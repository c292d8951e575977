package com.dalvetix.music.video.di.player.data;

import app.core.WynkCore;
import app.download.WynkData;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new WynkDataUseCase on each get(). WynkData and WynkCore are fetched from their
 * providers every time.
 */
public final class PlayerDataFactory implements Factory<WynkDataUseCase> {
    private final Provider<WynkData> musicData;
    private final Provider<WynkCore> musicCore;

    public PlayerDataFactory(Provider<WynkData> musicData, Provider<WynkCore> musicCore) {
        this.musicData = musicData;
        this.musicCore = musicCore;
    }

    public static PlayerDataFactory create(Provider<WynkData> musicData, Provider<WynkCore> musicCore) {
        return new PlayerDataFactory(musicData, musicCore);
    }

    @Override
    public WynkDataUseCase get() {
        return new WynkDataUseCase(musicData.get(), musicCore.get());
    }
}
