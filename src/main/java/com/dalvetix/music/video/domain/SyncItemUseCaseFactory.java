/*
 * Keeps providers for WynkData, the Application and WynkCore, and resolves all three only inside
 * get(), in that order, to construct a SyncItemUseCase. No value is cached between calls, so the
 * scoping of the providers alone decides whether two use cases share them.
 */
package com.dalvetix.music.video.domain;

import app.download.WynkData;
import android.app.Application;
import app.core.WynkCore;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new SyncItemUseCase on each get(), from the providers DaggerAppComponent passes in.
 */
public final class SyncItemUseCaseFactory implements Factory<SyncItemUseCase> {
    private final Provider<WynkData> wynkData;
    private final Provider<Application> application;
    private final Provider<WynkCore> wynkCore;

    public SyncItemUseCaseFactory(Provider<WynkData> wynkData, Provider<Application> application, Provider<WynkCore> wynkCore) {
        this.wynkData = wynkData;
        this.application = application;
        this.wynkCore = wynkCore;
    }

    public static SyncItemUseCaseFactory create(Provider<WynkData> wynkData, Provider<Application> application, Provider<WynkCore> wynkCore) {
        return new SyncItemUseCaseFactory(wynkData, application, wynkCore);
    }

    @Override
    public SyncItemUseCase get() {
        return new SyncItemUseCase(wynkData.get(), application.get(), wynkCore.get());
    }
}
