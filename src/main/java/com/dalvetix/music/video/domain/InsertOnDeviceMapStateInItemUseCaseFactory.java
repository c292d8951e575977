/*
 * Resolves its single WynkData provider only inside get() and passes it to
 * InsertOnDeviceMapStateInItemUseCase. In SinglePageLoadItemUseCase, that use case runs on child
 * items only, each time after the download-state step.
 */
package com.dalvetix.music.video.domain;

import app.download.WynkData;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new InsertOnDeviceMapStateInItemUseCase on each get(), from the providers DaggerAppComponent passes in.
 */
public final class InsertOnDeviceMapStateInItemUseCaseFactory implements Factory<InsertOnDeviceMapStateInItemUseCase> {
    private final Provider<WynkData> wynkData;

    public InsertOnDeviceMapStateInItemUseCaseFactory(Provider<WynkData> wynkData) {
        this.wynkData = wynkData;
    }

    public static InsertOnDeviceMapStateInItemUseCaseFactory create(Provider<WynkData> wynkData) {
        return new InsertOnDeviceMapStateInItemUseCaseFactory(wynkData);
    }

    @Override
    public InsertOnDeviceMapStateInItemUseCase get() {
        return new InsertOnDeviceMapStateInItemUseCase(wynkData.get());
    }
}
