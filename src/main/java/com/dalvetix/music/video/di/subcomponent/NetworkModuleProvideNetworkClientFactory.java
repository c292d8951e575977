/*
 * Supplies WynkData from a CoreModule that is held for the factory's lifetime, with create() as a
 * static alternative to the constructor.
 */
package com.dalvetix.music.video.di.subcomponent;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.download.WynkData;

/**
 * Supplies WynkData from CoreModule.provideNetwork(); get() and the static method share one path,
 * so null handling is identical.
 */
public final class NetworkModuleProvideNetworkClientFactory implements Factory<WynkData> {
  private final CoreModule module;

  public NetworkModuleProvideNetworkClientFactory(CoreModule module) {
    this.module = module;
  }

  @Override
  public WynkData get() {
    // No result is cached, so each call reaches the module again.
    return provideNetworkClient(module);
  }

  public static NetworkModuleProvideNetworkClientFactory create(CoreModule module) {
    return new NetworkModuleProvideNetworkClientFactory(module);
  }

  public static WynkData provideNetworkClient(CoreModule instance) {
    // A null from provideNetwork() makes checkNotNull throw NullPointerException with this message
    // instead of returning.
    return Preconditions.checkNotNull(instance.provideNetwork(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
