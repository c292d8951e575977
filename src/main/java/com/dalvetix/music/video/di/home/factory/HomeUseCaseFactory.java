/*
 * Creates a LayoutUseCase from a LayoutRepositoryImpl on each get(), asking the provider for the
 * repository every time instead of holding one. create() just forwards to the constructor.
 */
package com.dalvetix.music.video.di.home.factory;

import com.dalvetix.music.video.features.home.data.LayoutRepositoryImpl;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomeUseCaseFactory implements Factory<LayoutUseCase> {
    private final Provider<LayoutRepositoryImpl> layoutRepository;

    public HomeUseCaseFactory(Provider<LayoutRepositoryImpl> layoutRepository) {
        this.layoutRepository = layoutRepository;
    }

    public static HomeUseCaseFactory create(Provider<LayoutRepositoryImpl> layoutRepository) {
        return new HomeUseCaseFactory(layoutRepository);
    }

    @Override
    public LayoutUseCase get() {
        return new LayoutUseCase(layoutRepository.get());
    }
}
