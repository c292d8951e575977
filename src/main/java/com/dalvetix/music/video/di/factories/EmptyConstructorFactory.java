/*
 * Supplies a new LanguageSelectionViewModel on every get() call; it needs no dependencies, so one
 * stateless shared instance, reached through getInstance(), serves all callers.
 */
package com.dalvetix.music.video.di.factories;

import dagger.internal.Factory;

public final class EmptyConstructorFactory implements Factory<LanguageSelectionViewModel> {
    private static final EmptyConstructorFactory instance = new EmptyConstructorFactory();

    public static EmptyConstructorFactory getInstance() {
        return instance;
    }

    @Override
    public LanguageSelectionViewModel get() {
        return new LanguageSelectionViewModel();
    }
}
