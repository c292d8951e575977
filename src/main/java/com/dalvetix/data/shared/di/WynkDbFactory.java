package com.dalvetix.data.shared.di;

import android.app.Application;

import com.dalvetix.data.shared.WynkDB;

/**
 * Adapts DataModule.provideWynkDb to c.a.c_2. Every DAO provider in the component derives from the
 * WynkDB it yields.
 */
public final class WynkDbFactory implements c.a.c_2<WynkDB> {
  private final DataModule dataModule;

  private final d.a.a_2<Application> applicationProvider;

  public WynkDbFactory(DataModule dataModule, d.a.a_2<Application> applicationProvider) {
    this.dataModule = dataModule;
    this.applicationProvider = applicationProvider;
  }

  public static WynkDbFactory create(DataModule dataModule,
      d.a.a_2<Application> applicationProvider) {
    return new WynkDbFactory(dataModule, applicationProvider);
  }

  /**
   * Static so the same call works without a factory instance.
   */
  public static WynkDB provideWynkDb(DataModule dataModule, Application application) {
    WynkDB wynkDB = dataModule.provideWynkDb(application);
    c.a.h.a(wynkDB, "Cannot return null from " +
        "a non-@Nullable @Provides method");
    return (WynkDB)wynkDB;
  }

  @Override
  public WynkDB get() {
    return provideWynkDb(dataModule, applicationProvider.get());
  }
}
