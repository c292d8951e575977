package com.dalvetix.music.video.di.subcomponent;

import c.a.c_2;
import c.a.h;
import platform.sdk.data.DataSdk;

/**
 * Supplies DataSdk from CoreModule.provideNetwork(); get() and the static method share one path,
 * so null handling is identical.
 */
public final class NetworkModuleProvideNetworkClientFactory implements c_2<DataSdk> {
  private final CoreModule module;

  public NetworkModuleProvideNetworkClientFactory(CoreModule module) {
    this.module = module;
  }

  @Override
  public DataSdk get() {
    return provideNetworkClient(module);
  }

  public static NetworkModuleProvideNetworkClientFactory create(CoreModule module) {
    return new NetworkModuleProvideNetworkClientFactory(module);
  }

  public static DataSdk provideNetworkClient(CoreModule instance) {
    return h.a(instance.provideNetwork(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
