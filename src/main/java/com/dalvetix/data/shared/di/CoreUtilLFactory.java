package com.dalvetix.data.shared.di;

import app.lib.core.WynkCore;
import com.dalvetix.core.util.CorePrefManager;

/**
 * Adapts DataModule.provideCorePrefManager to c.a.c_2. It needs a WynkCore, so wynkCoreProvider
 * must be assigned first.
 */
public final class CoreUtilLFactory implements c.a.c_2<CorePrefManager> {
  private final DataModule dataModule;

  private final d.a.a_2<WynkCore> wynkCoreProvider;

  public CoreUtilLFactory(DataModule dataModule, d.a.a_2<WynkCore> wynkCoreProvider) {
    this.dataModule = dataModule;
    this.wynkCoreProvider = wynkCoreProvider;
  }

  public static CoreUtilLFactory create(DataModule dataModule, d.a.a_2<WynkCore> wynkCoreProvider) {
    return new CoreUtilLFactory(dataModule, wynkCoreProvider);
  }

  /**
   * Static so the same call works without a factory instance.
   */
  public static CorePrefManager provideCorePrefManager(DataModule dataModule, WynkCore wynkCore) {
    CorePrefManager corePrefManager = dataModule.provideCorePrefManager(wynkCore);
    c.a.h.a(corePrefManager, "Cannot return null from " +
        "a non-@Nullable @Provides method");
    return (CorePrefManager)corePrefManager;
  }

  @Override
  public CorePrefManager get() {
    return provideCorePrefManager(dataModule, wynkCoreProvider.get());
  }
}
