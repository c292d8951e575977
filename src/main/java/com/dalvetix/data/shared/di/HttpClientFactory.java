/*
 * Calls SharedModule.provideWynkCore on every get() and returns the result after a null check. In
 * SharedComponentImpl the DoubleCheck wrapper keeps one WynkCore, which is injected into WynkData
 * and is also passed on to CoreUtilLFactory.
 */
package com.dalvetix.data.shared.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.core.WynkCore;

/**
 * Adapts SharedModule.provideWynkCore to Factory. CoreUtilLFactory consumes the WynkCore it yields.
 */
public final class HttpClientFactory implements Factory<WynkCore> {
  private final SharedModule dataModule;

  public HttpClientFactory(SharedModule dataModule) {
    this.dataModule = dataModule;
  }

  public static HttpClientFactory create(SharedModule dataModule) {
    return new HttpClientFactory(dataModule);
  }

  /**
   * A null from the module becomes an exception instead of a return value.
   */
  public static WynkCore provideWynkCore(SharedModule dataModule) {
    WynkCore wynkCore = dataModule.provideWynkCore();

    Preconditions.checkNotNull(wynkCore, "Cannot return null from " +
        "a non-@Nullable @Provides method");
    return (WynkCore)wynkCore;
  }

  @Override
  public WynkCore get() {
    return provideWynkCore(dataModule);
  }
}
