/*
 * Hands out a fresh PreferenceSelectionViewModel on each get() from a single shared, stateless
 * instance returned by getInstance(), with nothing to wire in first.
 */
package com.dalvetix.music.video.di.factories;

import dagger.internal.Factory;

public final class HandlerFactory implements Factory<PreferenceSelectionViewModel> {
    private static final HandlerFactory instance = new HandlerFactory();

    public static HandlerFactory getInstance() {
        return instance;
    }

    @Override
    public PreferenceSelectionViewModel get() {
        return new PreferenceSelectionViewModel();
    }
}
