package com.dalvetix.data.shared.di;

import network.api.ContentApiService;
import com.google.gson.q;

/**
 * Adapts DataModule.provideContentApiService to c.a.c_2. Each call builds from a q taken from
 * gsonProvider.
 */
public final class CacheStoreFactory implements c.a.c_2<ContentApiService> {
  private final DataModule dataModule;

  private final d.a.a_2<q> gsonProvider;

  public CacheStoreFactory(DataModule dataModule, d.a.a_2<q> gsonProvider) {
    this.dataModule = dataModule;
    this.gsonProvider = gsonProvider;
  }

  public static CacheStoreFactory create(DataModule dataModule, d.a.a_2<q> gsonProvider) {
    return new CacheStoreFactory(dataModule, gsonProvider);
  }

  /**
   * The message passed to c.a.h.a names the rule: this provides method must not return null.
   */
  public static ContentApiService provideContentApiService(DataModule dataModule, q gson) {
    ContentApiService contentApiService = dataModule.provideContentApiService(gson);

    c.a.h.a(contentApiService, "Cannot return null from " +
        "a non-@Nullable @Provides method");
    return (ContentApiService)contentApiService;
  }

  @Override
  public ContentApiService get() {
    return provideContentApiService(dataModule,  gsonProvider.get());
  }
}
