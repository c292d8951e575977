package com.dalvetix.data.shared.di;

import network.api.RecommendationApiService;
import com.google.gson.q;

/**
 * Adapts DataModule.provideRecommendationApiService to c.a.c_2. Each call builds from a q taken
 * from gsonProvider.
 */
public final class FourthStoreFactory implements c.a.c_2<RecommendationApiService> {
  private final DataModule dataModule;

  private final d.a.a_2<q> gsonProvider;

  public FourthStoreFactory(DataModule dataModule, d.a.a_2<q> gsonProvider) {
    this.dataModule = dataModule;
    this.gsonProvider = gsonProvider;
  }

  public static FourthStoreFactory create(DataModule dataModule,
      d.a.a_2<q> gsonProvider) {
    return new FourthStoreFactory(dataModule, gsonProvider);
  }

  /**
   * The message passed to c.a.h.a names the rule: this provides method must not return null.
   */
  public static RecommendationApiService provideRecommendationApiService(DataModule dataModule,
      q gson) {
    RecommendationApiService recommendationApiService = dataModule.provideRecommendationApiService(gson);
    c.a.h.a(recommendationApiService, "Cannot return null from " +
        "a non-@Nullable @Provides method");
    return (RecommendationApiService)recommendationApiService;
  }

  @Override
  public RecommendationApiService get() {
    return provideRecommendationApiService(dataModule, gsonProvider.get());
  }
}
