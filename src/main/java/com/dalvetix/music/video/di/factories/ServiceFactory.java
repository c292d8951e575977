package com.dalvetix.music.video.di.factories;

import app.shared.core.AppCore;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ServiceFactory implements Factory<LanguageSelectionInteractor> {
    private final Provider<AppCore> provider;

    public ServiceFactory(Provider<AppCore> provider) {
        this.provider = provider;
    }

    public static ServiceFactory create(Provider<AppCore> provider) {
        return new ServiceFactory(provider);
    }

    @Override
    public LanguageSelectionInteractor get() {
        return new LanguageSelectionInteractor(provider.get());
    }
}
