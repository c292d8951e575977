/*
 * Builds WynkDB by handing SharedModule the Application taken from applicationProvider on each
 * get(), then rejects a null result. The component memoizes this factory with DoubleCheck, so the
 * module call happens once per component.
 */
package com.dalvetix.data.shared.di;

import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import android.app.Application;

import com.dalvetix.data.shared.WynkDB;

/**
 * Adapts SharedModule.provideWynkDb to Factory. Every DAO provider in the component derives from the
 * WynkDB it yields.
 */
public final class WynkDbFactory implements Factory<WynkDB> {
  private final SharedModule dataModule;

  private final Provider<Application> applicationProvider;

  public WynkDbFactory(SharedModule dataModule, Provider<Application> applicationProvider) {
    this.dataModule = dataModule;
    this.applicationProvider = applicationProvider;
  }

  public static WynkDbFactory create(SharedModule dataModule,
      Provider<Application> applicationProvider) {
    return new WynkDbFactory(dataModule, applicationProvider);
  }

  /**
   * Static path that can be called without a factory instance; the application argument is passed
   * to the module as given.
   */
  public static WynkDB provideWynkDb(SharedModule dataModule, Application application) {
    WynkDB wynkDB = dataModule.provideWynkDb(application);
    Preconditions.checkNotNull(wynkDB, "Cannot return null from " +
        "a non-@Nullable @Provides method");
    return (WynkDB)wynkDB;
  }

  @Override
  public WynkDB get() {
    return provideWynkDb(dataModule, applicationProvider.get());
  }
}
