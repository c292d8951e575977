package com.dalvetix.data.shared.di;

import com.google.gson.q;

/**
 * Adapts DataModule.provideGson to c.a.c_2. It is the source of q for the API-service factories.
 */
public final class GsonFactory implements c.a.c_2<q> {
  private final DataModule dataModule;

  public GsonFactory(DataModule dataModule) {
    this.dataModule = dataModule;
  }

  public static GsonFactory create(DataModule dataModule) {
    return new GsonFactory(dataModule);
  }

  public static q provideGson(DataModule dataModule) {
    q gson = dataModule.provideGson();
    c.a.h.a(gson, "Cannot return null from " +
        "a non-@Nullable @Provides method");
    return (q)gson;
  }

  @Override
  public q get() {
    return provideGson(dataModule);
  }
}
