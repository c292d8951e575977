/*
 * Creates a new SearchRepository on each get() from an AppPrefManager and an AppSchedulers, each
 * taken fresh from its stored provider; create() and the constructor store the two providers
 * identically.
 */
package com.dalvetix.music.video.features.search;

import dagger.internal.Factory;
import javax.inject.Provider;

import com.dalvetix.core.util.AppSchedulers;
import com.dalvetix.music.video.di.services.SearchRepository;
import com.dalvetix.music.video.helper.AppPrefManager;

public final class ServiceFactory implements Factory<SearchRepository> {
    private final Provider<AppPrefManager> dataSourceProvider;
    /**
     * Despite the name, this provider yields AppSchedulers, which becomes the second
     * SearchRepository argument.
     */
    private final Provider<AppSchedulers> loggerProvider;

    public ServiceFactory(Provider<AppPrefManager> dataSourceProvider, Provider<AppSchedulers> loggerProvider) {
        this.dataSourceProvider = dataSourceProvider;
        this.loggerProvider = loggerProvider;
    }

    public static ServiceFactory create(Provider<AppPrefManager> dataSourceProvider, Provider<AppSchedulers> loggerProvider) {
        return new ServiceFactory(dataSourceProvider, loggerProvider);
    }

    @Override
    public SearchRepository get() {
        // Argument order is preference manager first, schedulers second, matching the two distinct
        // types, so a swap would not compile.
        return new SearchRepository(dataSourceProvider.get(), loggerProvider.get());
    }
}
