/*
 * Resolves its single WynkData provider only when get() is called and hands the result to the
 * InsertDownloadStateInItemUseCase constructor. SinglePageLoadItemUseCase runs this use case on a
 * parent item and on each of its children.
 */
package com.dalvetix.music.video.domain;

import app.download.WynkData;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new InsertDownloadStateInItemUseCase on each get(), from the providers DaggerAppComponent passes in.
 */
public final class InsertDownloadStateInItemUseCaseFactory implements Factory<InsertDownloadStateInItemUseCase> {
    private final Provider<WynkData> wynkData;

    public InsertDownloadStateInItemUseCaseFactory(Provider<WynkData> wynkData) {
        this.wynkData = wynkData;
    }

    public static InsertDownloadStateInItemUseCaseFactory create(Provider<WynkData> wynkData) {
        return new InsertDownloadStateInItemUseCaseFactory(wynkData);
    }

    @Override
    public InsertDownloadStateInItemUseCase get() {
        return new InsertDownloadStateInItemUseCase(wynkData.get());
    }
}
