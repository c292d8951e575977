/*
 * Collects four providers and resolves them only in get(), in argument order, to build a
 * LoadOfflineSongsUseCase. It adds an AppSchedulers provider to the three inputs
 * LoadItemUseCaseFactory uses. Nothing is stored beyond the providers, so the factory holds no use
 * case between calls.
 */
package com.dalvetix.music.video.domain;

import app.download.WynkData;
import com.dalvetix.core.util.AppSchedulers;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new LoadOfflineSongsUseCase on each get(), from the providers DaggerAppComponent passes in.
 */
public final class LoadOfflineSongsUseCaseFactory implements Factory<LoadOfflineSongsUseCase> {
    private final Provider<WynkData> wynkData;
    private final Provider<InsertDownloadStateInItemUseCase> insertDownloadStateUseCase;
    private final Provider<InsertOnDeviceMapStateInItemUseCase> insertOnDeviceMapStateUseCase;
    private final Provider<AppSchedulers> appSchedulers;

    public LoadOfflineSongsUseCaseFactory(Provider<WynkData> wynkData, Provider<InsertDownloadStateInItemUseCase> insertDownloadStateUseCase, Provider<InsertOnDeviceMapStateInItemUseCase> insertOnDeviceMapStateUseCase, Provider<AppSchedulers> appSchedulers) {
        this.wynkData = wynkData;
        this.insertDownloadStateUseCase = insertDownloadStateUseCase;
        this.insertOnDeviceMapStateUseCase = insertOnDeviceMapStateUseCase;
        this.appSchedulers = appSchedulers;
    }

    /**
     * Static shortcut for the constructor, with the same four arguments in the same order.
     */
    public static LoadOfflineSongsUseCaseFactory create(Provider<WynkData> wynkData, Provider<InsertDownloadStateInItemUseCase> insertDownloadStateUseCase, Provider<InsertOnDeviceMapStateInItemUseCase> insertOnDeviceMapStateUseCase, Provider<AppSchedulers> appSchedulers) {
        return new LoadOfflineSongsUseCaseFactory(wynkData, insertDownloadStateUseCase, insertOnDeviceMapStateUseCase, appSchedulers);
    }

    @Override
    public LoadOfflineSongsUseCase get() {
        // If any provider throws, the values already resolved are dropped and no use case is
        // built.
        return new LoadOfflineSongsUseCase(wynkData.get(), insertDownloadStateUseCase.get(), insertOnDeviceMapStateUseCase.get(), appSchedulers.get());
    }
}
