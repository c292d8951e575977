/*
 * Builds a LanguageSelectionInteractor around a WynkCore drawn from the stored provider; create()
 * and the constructor wire that provider in the same way.
 */
package com.dalvetix.music.video.di.factories;

import app.core.WynkCore;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ServiceFactory implements Factory<LanguageSelectionInteractor> {
    private final Provider<WynkCore> provider;

    public ServiceFactory(Provider<WynkCore> provider) {
        this.provider = provider;
    }

    public static ServiceFactory create(Provider<WynkCore> provider) {
        return new ServiceFactory(provider);
    }

    @Override
    public LanguageSelectionInteractor get() {
        // The provider is asked again on every call, so whether interactors share one WynkCore
        // depends on how that provider is scoped.
        return new LanguageSelectionInteractor(provider.get());
    }
}
