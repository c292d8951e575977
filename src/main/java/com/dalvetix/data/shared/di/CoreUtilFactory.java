/*
 * Wraps SharedModule.provideAppSchedulers so the component can reach AppSchedulers through
 * Factory.get(). Each get() calls the module again; the component's DoubleCheck wrapper is what
 * keeps a single instance.
 */
package com.dalvetix.data.shared.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.dalvetix.core.util.AppSchedulers;

/**
 * Adapts SharedModule.provideAppSchedulers to the c.a.c_2 interface.
 */
public final class CoreUtilFactory implements Factory<AppSchedulers> {
  private final SharedModule dataModule;

  public CoreUtilFactory(SharedModule dataModule) {
    this.dataModule = dataModule;
  }

  public static CoreUtilFactory create(SharedModule dataModule) {
    return new CoreUtilFactory(dataModule);
  }

  /**
   * A null from the module ends in an exception from checkNotNull rather than a null return.
   */
  public static AppSchedulers provideAppSchedulers(SharedModule dataModule) {
    AppSchedulers appSchedulers = dataModule.provideAppSchedulers();
    Preconditions.checkNotNull(appSchedulers, "Cannot return null from " +
        "a non-@Nullable @Provides method");
    return (AppSchedulers)appSchedulers;
  }

  @Override
  public AppSchedulers get() {
    return provideAppSchedulers(dataModule);
  }
}
