/*
 * Stores the same three providers as CachedLoadItemUseCaseFactory and likewise resolves them only
 * in get(), in argument order: WynkData, then the download-state use case, then the
 * on-device-map-state use case. The two state use cases come from their own providers, so each
 * LoadItemUseCase may receive fresh instances of them.
 */
package com.dalvetix.music.video.domain;

import app.download.WynkData;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new LoadItemUseCase on each get(), from the providers DaggerAppComponent passes in.
 */
public final class LoadItemUseCaseFactory implements Factory<LoadItemUseCase> {
    private final Provider<WynkData> wynkData;
    private final Provider<InsertDownloadStateInItemUseCase> insertDownloadStateUseCase;
    private final Provider<InsertOnDeviceMapStateInItemUseCase> insertOnDeviceMapStateUseCase;

    public LoadItemUseCaseFactory(Provider<WynkData> wynkData, Provider<InsertDownloadStateInItemUseCase> insertDownloadStateUseCase, Provider<InsertOnDeviceMapStateInItemUseCase> insertOnDeviceMapStateUseCase) {
        this.wynkData = wynkData;
        this.insertDownloadStateUseCase = insertDownloadStateUseCase;
        this.insertOnDeviceMapStateUseCase = insertOnDeviceMapStateUseCase;
    }

    /**
     * Equivalent to the constructor; no factory instance is reused.
     */
    public static LoadItemUseCaseFactory create(Provider<WynkData> wynkData, Provider<InsertDownloadStateInItemUseCase> insertDownloadStateUseCase, Provider<InsertOnDeviceMapStateInItemUseCase> insertOnDeviceMapStateUseCase) {
        return new LoadItemUseCaseFactory(wynkData, insertDownloadStateUseCase, insertOnDeviceMapStateUseCase);
    }

    @Override
    public LoadItemUseCase get() {
        return new LoadItemUseCase(wynkData.get(), insertDownloadStateUseCase.get(), insertOnDeviceMapStateUseCase.get());
    }
}
