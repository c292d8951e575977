/*
 * Wraps one WynkData provider and resolves it only inside get(), so building the factory resolves
 * nothing and each use case receives whatever the provider returns at that moment.
 */
package com.dalvetix.music.video.domain;

import app.download.WynkData;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new ClearCacheUseCase on each get(), from the providers DaggerAppComponent passes in.
 */
public final class ClearCacheUseCaseFactory implements Factory<ClearCacheUseCase> {
    private final Provider<WynkData> wynkData;

    public ClearCacheUseCaseFactory(Provider<WynkData> wynkData) {
        this.wynkData = wynkData;
    }

    public static ClearCacheUseCaseFactory create(Provider<WynkData> wynkData) {
        return new ClearCacheUseCaseFactory(wynkData);
    }

    @Override
    public ClearCacheUseCase get() {
        return new ClearCacheUseCase(wynkData.get());
    }
}
