package com.dalvetix.music.video.di.subcomponent;

import com.dalvetix.core.util.DataSource;

import c.a.c_2;
import c.a.h;
import d.a.a_2;
import platform.sdk.core.CoreSdk;

public final class DataSourceModuleProvideDataSourceFactory implements c_2<DataSource> {
  private final CoreModule module;

  private final a_2<CoreSdk> serviceProvider;

  public DataSourceModuleProvideDataSourceFactory(CoreModule module,
      a_2<CoreSdk> serviceProvider) {
    this.module = module;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public DataSource get() {
    // The CoreSdk is pulled from its supplier on every call, so each DataSource is built from
    // whatever that supplier returns at the time.
    return provideDataSource(module, serviceProvider.get());
  }

  public static DataSourceModuleProvideDataSourceFactory create(CoreModule module,
      a_2<CoreSdk> serviceProvider) {
    return new DataSourceModuleProvideDataSourceFactory(module, serviceProvider);
  }

  public static DataSource provideDataSource(CoreModule instance, CoreSdk service) {
    return h.a(instance.provideCoreComponent(service), "Cannot return null from a non-@Nullable @Provides method");
  }
}
