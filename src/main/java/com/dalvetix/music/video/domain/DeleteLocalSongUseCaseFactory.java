/*
 * Keeps the WynkData and AppSchedulers providers and resolves both only in get(), in that order,
 * passing them to DeleteLocalSongUseCase. The scoping of each provider decides whether successive
 * use cases share the same instances.
 */
package com.dalvetix.music.video.domain;

import app.download.WynkData;
import com.dalvetix.core.util.AppSchedulers;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new DeleteLocalSongUseCase on each get(), from the providers DaggerAppComponent passes in.
 */
public final class DeleteLocalSongUseCaseFactory implements Factory<DeleteLocalSongUseCase> {
    private final Provider<WynkData> wynkData;
    private final Provider<AppSchedulers> appSchedulers;

    public DeleteLocalSongUseCaseFactory(Provider<WynkData> wynkData, Provider<AppSchedulers> appSchedulers) {
        this.wynkData = wynkData;
        this.appSchedulers = appSchedulers;
    }

    public static DeleteLocalSongUseCaseFactory create(Provider<WynkData> wynkData, Provider<AppSchedulers> appSchedulers) {
        return new DeleteLocalSongUseCaseFactory(wynkData, appSchedulers);
    }

    @Override
    public DeleteLocalSongUseCase get() {
        // A provider that throws stops the build, so no partly built use case is returned.
        return new DeleteLocalSongUseCase(wynkData.get(), appSchedulers.get());
    }
}
