/*
 * Supplies CorePrefManager by passing the module a WynkCore that it fetches from wynkCoreProvider
 * on each get(). In SharedComponentImpl that provider is the memoized HttpClientFactory, so the
 * CorePrefManager gets the same WynkCore that is injected into WynkData.
 */
package com.dalvetix.data.shared.di;

import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.core.WynkCore;
import com.dalvetix.core.util.CorePrefManager;

/**
 * Adapts SharedModule.provideCorePrefManager to Factory. It needs a WynkCore, so wynkCoreProvider
 * must be assigned first.
 */
public final class CoreUtilLFactory implements Factory<CorePrefManager> {
  private final SharedModule dataModule;

  private final Provider<WynkCore> wynkCoreProvider;

  public CoreUtilLFactory(SharedModule dataModule, Provider<WynkCore> wynkCoreProvider) {
    this.dataModule = dataModule;
    this.wynkCoreProvider = wynkCoreProvider;
  }

  public static CoreUtilLFactory create(SharedModule dataModule, Provider<WynkCore> wynkCoreProvider) {
    return new CoreUtilLFactory(dataModule, wynkCoreProvider);
  }

  /**
   * Rejects a null module result through checkNotNull before returning.
   */
  public static CorePrefManager provideCorePrefManager(SharedModule dataModule, WynkCore wynkCore) {
    CorePrefManager corePrefManager = dataModule.provideCorePrefManager(wynkCore);
    Preconditions.checkNotNull(corePrefManager, "Cannot return null from " +
        "a non-@Nullable @Provides method");
    return (CorePrefManager)corePrefManager;
  }

  @Override
  public CorePrefManager get() {
    // wynkCoreProvider.get() runs before the module call, so if it fails the failure propagates
    // and no CorePrefManager is created.
    return provideCorePrefManager(dataModule, wynkCoreProvider.get());
  }
}
