/*
 * Produces RecommendationApiService from SharedModule, feeding it the Gson obtained from
 * gsonProvider on every get(). The component uses this factory unwrapped, so each get() returns
 * whatever the module builds for that call. The Gson itself comes from the memoized GsonFactory
 * provider.
 */
package com.dalvetix.data.shared.di;

import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import network.api.RecommendationApiService;
import com.google.gson.Gson;

/**
 * Adapts SharedModule.provideRecommendationApiService to Factory. Each call builds from a Gson taken
 * from gsonProvider.
 */
public final class FourthStoreFactory implements Factory<RecommendationApiService> {
  private final SharedModule dataModule;

  private final Provider<Gson> gsonProvider;

  public FourthStoreFactory(SharedModule dataModule, Provider<Gson> gsonProvider) {
    this.dataModule = dataModule;
    this.gsonProvider = gsonProvider;
  }

  public static FourthStoreFactory create(SharedModule dataModule,
      Provider<Gson> gsonProvider) {
    return new FourthStoreFactory(dataModule, gsonProvider);
  }

  /**
   * Static entry point that can be used without a factory instance; a null from the module
   * triggers checkNotNull's exception.
   */
  public static RecommendationApiService provideRecommendationApiService(SharedModule dataModule,
      Gson gson) {
    RecommendationApiService recommendationApiService = dataModule.provideRecommendationApiService(gson);
    Preconditions.checkNotNull(recommendationApiService, "Cannot return null from " +
        "a non-@Nullable @Provides method");
    return (RecommendationApiService)recommendationApiService;
  }

  @Override
  public RecommendationApiService get() {
    return provideRecommendationApiService(dataModule, gsonProvider.get());
  }
}
