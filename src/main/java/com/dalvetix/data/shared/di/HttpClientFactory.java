package com.dalvetix.data.shared.di;

import app.lib.core.WynkCore;

/**
 * Adapts DataModule.provideWynkCore to c.a.c_2. CoreUtilLFactory consumes the WynkCore it yields.
 */
public final class HttpClientFactory implements c.a.c_2<WynkCore> {
  private final DataModule dataModule;

  public HttpClientFactory(DataModule dataModule) {
    this.dataModule = dataModule;
  }

  public static HttpClientFactory create(DataModule dataModule) {
    return new HttpClientFactory(dataModule);
  }

  public static WynkCore provideWynkCore(DataModule dataModule) {
    WynkCore wynkCore = dataModule.provideWynkCore();

    c.a.h.a(wynkCore, "Cannot return null from " +
        "a non-@Nullable @Provides method");
    return (WynkCore)wynkCore;
  }

  @Override
  public WynkCore get() {
    return provideWynkCore(dataModule);
  }
}
