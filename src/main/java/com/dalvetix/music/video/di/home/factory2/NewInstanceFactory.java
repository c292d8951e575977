package com.dalvetix.music.video.di.home.factory2;

import dagger.internal.Factory;

/**
 * One shared, stateless factory. Every get() builds a fresh PlaylistPaginator and never returns a
 * cached one.
 */
public final class NewInstanceFactory implements Factory<PlaylistPaginator> {
    private static final NewInstanceFactory INSTANCE = new NewInstanceFactory();

    @Override
    public PlaylistPaginator get() {
        return new PlaylistPaginator();
    }

    public static NewInstanceFactory create() {
        return INSTANCE;
    }
}
