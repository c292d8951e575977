/*
 * Holds three Provider references and resolves none of them until get() runs, so each call draws
 * values from the providers and passes them straight into the CachedLoadItemUseCase constructor.
 * Whether those values are shared across calls depends on how each provider is scoped, not on this
 * class.
 */
package com.dalvetix.music.video.domain;

import app.download.WynkData;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new CachedLoadItemUseCase on each get(), from the providers DaggerAppComponent passes in.
 */
public final class CachedLoadItemUseCaseFactory implements Factory<CachedLoadItemUseCase> {
    private final Provider<WynkData> wynkData;
    private final Provider<InsertDownloadStateInItemUseCase> insertDownloadStateUseCase;
    private final Provider<InsertOnDeviceMapStateInItemUseCase> insertOnDeviceMapStateUseCase;

    public CachedLoadItemUseCaseFactory(Provider<WynkData> wynkData, Provider<InsertDownloadStateInItemUseCase> insertDownloadStateUseCase, Provider<InsertOnDeviceMapStateInItemUseCase> insertOnDeviceMapStateUseCase) {
        this.wynkData = wynkData;
        this.insertDownloadStateUseCase = insertDownloadStateUseCase;
        this.insertOnDeviceMapStateUseCase = insertOnDeviceMapStateUseCase;
    }

    /**
     * Same as calling the constructor; nothing is cached, so each call yields a separate factory.
     */
    public static CachedLoadItemUseCaseFactory create(Provider<WynkData> wynkData, Provider<InsertDownloadStateInItemUseCase> insertDownloadStateUseCase, Provider<InsertOnDeviceMapStateInItemUseCase> insertOnDeviceMapStateUseCase) {
        return new CachedLoadItemUseCaseFactory(wynkData, insertDownloadStateUseCase, insertOnDeviceMapStateUseCase);
    }

    @Override
    public CachedLoadItemUseCase get() {
        // Providers are read in argument order, and one that throws stops the build before any use
        // case exists.
        return new CachedLoadItemUseCase(wynkData.get(), insertDownloadStateUseCase.get(), insertOnDeviceMapStateUseCase.get());
    }
}
