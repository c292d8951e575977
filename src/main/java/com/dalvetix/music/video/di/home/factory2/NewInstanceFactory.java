/*
 * Dagger factory: create() always hands back one shared factory object, while each get() call
 * builds a new SearchPaginator.
 */
package com.dalvetix.music.video.di.home.factory2;

import dagger.internal.Factory;

public final class NewInstanceFactory implements Factory<SearchPaginator> {
    /**
     * The factory has no fields of its own, so this single instance serves every create() call.
     */
    private static final NewInstanceFactory INSTANCE = new NewInstanceFactory();

    @Override
    public SearchPaginator get() {
        return new SearchPaginator();
    }

    public static NewInstanceFactory create() {
        return INSTANCE;
    }
}
