package com.dalvetix.data.shared.di;

import com.dalvetix.core.util.AppSchedulers;

/**
 * Adapts DataModule.provideAppSchedulers to the c.a.c_2 interface.
 */
public final class CoreUtilFactory implements c.a.c_2<AppSchedulers> {
  private final DataModule dataModule;

  public CoreUtilFactory(DataModule dataModule) {
    this.dataModule = dataModule;
  }

  public static CoreUtilFactory create(DataModule dataModule) {
    return new CoreUtilFactory(dataModule);
  }

  /**
   * Static so the same call works without a factory instance.
   */
  public static AppSchedulers provideAppSchedulers(DataModule dataModule) {
    AppSchedulers appSchedulers = dataModule.provideAppSchedulers();
    c.a.h.a(appSchedulers, "Cannot return null from " +
        "a non-@Nullable @Provides method");
    return (AppSchedulers)appSchedulers;
  }

  @Override
  public AppSchedulers get() {
    return provideAppSchedulers(dataModule);
  }
}
