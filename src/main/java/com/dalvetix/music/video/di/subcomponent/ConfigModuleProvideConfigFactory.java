/*
 * Supplies WynkCore by asking a CoreModule for it and refusing a null result; get() defers to the
 * static provideConfig, so both paths behave the same.
 */
package com.dalvetix.music.video.di.subcomponent;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.core.WynkCore;

public final class ConfigModuleProvideConfigFactory implements Factory<WynkCore> {
  private final CoreModule module;

  public ConfigModuleProvideConfigFactory(CoreModule module) {
    this.module = module;
  }

  @Override
  public WynkCore get() {
    // No result is kept, so every call asks the module again.
    return provideConfig(module);
  }

  public static ConfigModuleProvideConfigFactory create(CoreModule module) {
    return new ConfigModuleProvideConfigFactory(module);
  }

  /**
   * Static entry shared by get(); the message states provideCoreSdk() must not return null for
   * WynkCore.
   */
  public static WynkCore provideConfig(CoreModule instance) {
    // A null from provideWynkCore() makes checkNotNull throw NullPointerException carrying this
    // message.
    return Preconditions.checkNotNull(instance.provideWynkCore(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
