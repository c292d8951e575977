package com.dalvetix.music.video.di.player.data;

import app.base.core.MusicCore;
import app.base.download.MusicData;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new MusicDataUseCase on each get(). MusicData and MusicCore are fetched from their
 * providers every time.
 */
public final class PlayerDataFactory implements Factory<MusicDataUseCase> {
    private final Provider<MusicData> musicData;
    private final Provider<MusicCore> musicCore;

    public PlayerDataFactory(Provider<MusicData> musicData, Provider<MusicCore> musicCore) {
        this.musicData = musicData;
        this.musicCore = musicCore;
    }

    public static PlayerDataFactory create(Provider<MusicData> musicData, Provider<MusicCore> musicCore) {
        return new PlayerDataFactory(musicData, musicCore);
    }

    @Override
    public MusicDataUseCase get() {
        return new MusicDataUseCase(musicData.get(), musicCore.get());
    }
}
