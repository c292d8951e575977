/*
 * Supplies ContentUseCase instances. Each get() asks all three providers once and passes the data
 * source, the download-state use case and the on-device-map use case to the constructor, in that
 * order. Nothing is cached here, so whether callers share objects depends only on the providers
 * given to create() or the constructor.
 */
package com.dalvetix.music.video.di.home.factory;

import app.download.WynkData;

import com.dalvetix.music.video.domain.InsertDownloadStateInItemUseCase;
import com.dalvetix.music.video.domain.InsertOnDeviceMapStateInItemUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomeRepositoryFactory implements Factory<ContentUseCase> {
    private final Provider<WynkData> musicData;
    private final Provider<InsertDownloadStateInItemUseCase> insertDownloadStateInItemUseCase;
    private final Provider<InsertOnDeviceMapStateInItemUseCase> insertOnDeviceMapStateInItemUseCase;

    public HomeRepositoryFactory(Provider<WynkData> musicData, Provider<InsertDownloadStateInItemUseCase> insertDownloadStateInItemUseCase, Provider<InsertOnDeviceMapStateInItemUseCase> insertOnDeviceMapStateInItemUseCase) {
        this.musicData = musicData;
        this.insertDownloadStateInItemUseCase = insertDownloadStateInItemUseCase;
        this.insertOnDeviceMapStateInItemUseCase = insertOnDeviceMapStateInItemUseCase;
    }

    public static HomeRepositoryFactory create(Provider<WynkData> musicData, Provider<InsertDownloadStateInItemUseCase> insertDownloadStateInItemUseCase, Provider<InsertOnDeviceMapStateInItemUseCase> insertOnDeviceMapStateInItemUseCase) {
        return new HomeRepositoryFactory(musicData, insertDownloadStateInItemUseCase, insertOnDeviceMapStateInItemUseCase);
    }

    @Override
    public ContentUseCase get() {
        // Provider order here follows the constructor's parameter order. A change to that
        // constructor needs the same change here, in the fields and in create().
        return new ContentUseCase(musicData.get(), insertDownloadStateInItemUseCase.get(), insertOnDeviceMapStateInItemUseCase.get());
    }
}
