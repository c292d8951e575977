/*
 * Produces DataApiService by calling SharedModule.provideUserContentApiService with a Gson taken
 * from gsonProvider on each get(). The component passes this factory unwrapped to
 * QueueRepositoryFactory and CoreComponentFactory, so no caching sits between those consumers and
 * the module.
 */
package com.dalvetix.data.shared.di;

import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import network.api.DataApiService;
import com.google.gson.Gson;

/**
 * Adapts SharedModule.provideUserContentApiService to Factory. Each call builds from a Gson taken from
 * gsonProvider.
 */
public final class SecondStoreFactory implements Factory<DataApiService> {
  private final SharedModule dataModule;

  private final Provider<Gson> gsonProvider;

  public SecondStoreFactory(SharedModule dataModule, Provider<Gson> gsonProvider) {
    this.dataModule = dataModule;
    this.gsonProvider = gsonProvider;
  }

  public static SecondStoreFactory create(SharedModule dataModule, Provider<Gson> gsonProvider) {
    return new SecondStoreFactory(dataModule, gsonProvider);
  }

  /**
   * Static form that can be called without a factory instance; checkNotNull turns a null module
   * result into an exception before the cast.
   */
  public static DataApiService provideUserContentApiService(SharedModule dataModule,
      Gson gson) {
    DataApiService userContentApiService = dataModule.provideUserContentApiService(gson);
    Preconditions.checkNotNull(userContentApiService, "Cannot return null from " +
        "a non-@Nullable @Provides method");
    return (DataApiService)userContentApiService;
  }

  @Override
  public DataApiService get() {
    return provideUserContentApiService(dataModule, gsonProvider.get());
  }
}
