package com.dalvetix.music.video.di.subcomponent;

import c.a.c_2;
import c.a.h;
import platform.sdk.core.CoreSdk;

public final class ConfigModuleProvideConfigFactory implements c_2<CoreSdk> {
  private final CoreModule module;

  public ConfigModuleProvideConfigFactory(CoreModule module) {
    this.module = module;
  }

  @Override
  public CoreSdk get() {
    return provideConfig(module);
  }

  public static ConfigModuleProvideConfigFactory create(CoreModule module) {
    return new ConfigModuleProvideConfigFactory(module);
  }

  /**
   * Static entry shared by get(); the message states provideCoreSdk() must not return null for
   * CoreSdk.
   */
  public static CoreSdk provideConfig(CoreModule instance) {
    return h.a(instance.provideCoreSdk(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
