package com.dalvetix.data.shared.di;

import network.api.UserContentApiService;
import com.google.gson.q;

/**
 * Adapts DataModule.provideUserContentApiService to c.a.c_2. Each call builds from a q taken from
 * gsonProvider.
 */
public final class SecondStoreFactory implements c.a.c_2<UserContentApiService> {
  private final DataModule dataModule;

  private final d.a.a_2<q> gsonProvider;

  public SecondStoreFactory(DataModule dataModule, d.a.a_2<q> gsonProvider) {
    this.dataModule = dataModule;
    this.gsonProvider = gsonProvider;
  }

  public static SecondStoreFactory create(DataModule dataModule, d.a.a_2<q> gsonProvider) {
    return new SecondStoreFactory(dataModule, gsonProvider);
  }

  /**
   * The message passed to c.a.h.a names the rule: this provides method must not return null.
   */
  public static UserContentApiService provideUserContentApiService(DataModule dataModule,
      q gson) {
    UserContentApiService userContentApiService = dataModule.provideUserContentApiService(gson);
    c.a.h.a(userContentApiService, "Cannot return null from " +
        "a non-@Nullable @Provides method");
    return (UserContentApiService)userContentApiService;
  }

  @Override
  public UserContentApiService get() {
    return provideUserContentApiService(dataModule, gsonProvider.get());
  }
}
