/*
 * Turns SharedModule's content-service method into a Factory: get() pulls a Gson from gsonProvider
 * and hands it, with the module, to the static provideContentApiService. That static method can
 * also be called directly, without a factory instance.
 */
package com.dalvetix.data.shared.di;

import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import network.api.ContentApiService;
import com.google.gson.Gson;

/**
 * Adapts SharedModule.provideContentApiService to Factory. Each call builds from a Gson taken from
 * gsonProvider.
 */
public final class CacheStoreFactory implements Factory<ContentApiService> {
  private final SharedModule dataModule;

  private final Provider<Gson> gsonProvider;

  public CacheStoreFactory(SharedModule dataModule, Provider<Gson> gsonProvider) {
    this.dataModule = dataModule;
    this.gsonProvider = gsonProvider;
  }

  public static CacheStoreFactory create(SharedModule dataModule, Provider<Gson> gsonProvider) {
    return new CacheStoreFactory(dataModule, gsonProvider);
  }

  /**
   * If the module returns null, checkNotNull throws with the message below, so callers never
   * receive a null service.
   */
  public static ContentApiService provideContentApiService(SharedModule dataModule, Gson gson) {
    ContentApiService contentApiService = dataModule.provideContentApiService(gson);

    Preconditions.checkNotNull(contentApiService, "Cannot return null from " +
        "a non-@Nullable @Provides method");
    return (ContentApiService)contentApiService;
  }

  @Override
  public ContentApiService get() {
    return provideContentApiService(dataModule,  gsonProvider.get());
  }
}
