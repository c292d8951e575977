/*
 * Obtains Gson from SharedModule on each get(). SharedComponentImpl wraps it in DoubleCheck, so
 * CacheStoreFactory, FourthStoreFactory, SecondStoreFactory and ConverterFactory all share one
 * Gson.
 */
package com.dalvetix.data.shared.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.google.gson.Gson;

/**
 * Adapts SharedModule.provideGson to Factory. It is the source of Gson for the API-service factories.
 */
public final class GsonFactory implements Factory<Gson> {
  private final SharedModule dataModule;

  public GsonFactory(SharedModule dataModule) {
    this.dataModule = dataModule;
  }

  public static GsonFactory create(SharedModule dataModule) {
    return new GsonFactory(dataModule);
  }

  /**
   * Throws through checkNotNull if the module returns null, so no consumer receives a null Gson.
   */
  public static Gson provideGson(SharedModule dataModule) {
    Gson gson = dataModule.provideGson();
    Preconditions.checkNotNull(gson, "Cannot return null from " +
        "a non-@Nullable @Provides method");
    return (Gson)gson;
  }

  @Override
  public Gson get() {
    return provideGson(dataModule);
  }
}
