/*
 * Builds a CorePrefManager by handing a WynkCore, drawn from a supplier, to
 * CoreModule.provideCoreComponent and rejecting a null result. get() resolves the WynkCore first
 * and then calls the static provideDataSource, which a caller already holding a WynkCore can use
 * directly.
 */
package com.dalvetix.music.video.di.subcomponent;

import com.dalvetix.core.util.CorePrefManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.core.WynkCore;

public final class DataSourceModuleProvideDataSourceFactory implements Factory<CorePrefManager> {
  private final CoreModule module;

  private final Provider<WynkCore> serviceProvider;

  public DataSourceModuleProvideDataSourceFactory(CoreModule module,
      Provider<WynkCore> serviceProvider) {
    this.module = module;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public CorePrefManager get() {
    // The WynkCore is pulled from its supplier on every call, so each CorePrefManager is built from
    // whatever that supplier returns at the time.
    return provideDataSource(module, serviceProvider.get());
  }

  public static DataSourceModuleProvideDataSourceFactory create(CoreModule module,
      Provider<WynkCore> serviceProvider) {
    return new DataSourceModuleProvideDataSourceFactory(module, serviceProvider);
  }

  public static CorePrefManager provideDataSource(CoreModule instance, WynkCore service) {
    // If provideCoreComponent returns null, checkNotNull throws NullPointerException with this
    // message; the service argument itself is passed on without any check here.
    return Preconditions.checkNotNull(instance.provideCoreComponent(service), "Cannot return null from a non-@Nullable @Provides method");
  }
}
