package com.dalvetix.music.video.di.subcomponent;

import android.app.Application;

import c.a.c_2;
import c.a.h;
import d.a.a_2;
import app.data.resource.NetworkStateMonitor;

/**
 * Supplies NetworkStateMonitor from CoreModule.provideConnectivityWrapper(Application).
 */
public final class StorageModuleProvideStorageFactory implements c_2<NetworkStateMonitor> {
  private final CoreModule module;

  private final a_2<Application> applicationProvider;

  public StorageModuleProvideStorageFactory(CoreModule module,
      a_2<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public NetworkStateMonitor get() {
    // The Application is fetched per call and handed to the module; nothing is cached in this
    // factory.
    return provideStorage(module, applicationProvider.get());
  }

  public static StorageModuleProvideStorageFactory create(CoreModule module,
      a_2<Application> applicationProvider) {
    return new StorageModuleProvideStorageFactory(module, applicationProvider);
  }

  public static NetworkStateMonitor provideStorage(CoreModule instance, Application application) {
    return h.a(instance.provideConnectivityWrapper(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
