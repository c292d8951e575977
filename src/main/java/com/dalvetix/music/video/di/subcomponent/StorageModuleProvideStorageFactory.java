/*
 * Produces a NetworkStateMonitor by passing an Application from a supplier to
 * CoreModule.provideConnectivityWrapper and refusing a null result. get() resolves the Application
 * and then delegates to the static provideStorage, which also serves callers that already hold
 * one.
 */
package com.dalvetix.music.video.di.subcomponent;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.data.resource.NetworkStateMonitor;

public final class StorageModuleProvideStorageFactory implements Factory<NetworkStateMonitor> {
  private final CoreModule module;

  private final Provider<Application> applicationProvider;

  public StorageModuleProvideStorageFactory(CoreModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public NetworkStateMonitor get() {
    // The Application is read from its supplier on every call rather than stored at construction.
    return provideStorage(module, applicationProvider.get());
  }

  public static StorageModuleProvideStorageFactory create(CoreModule module,
      Provider<Application> applicationProvider) {
    return new StorageModuleProvideStorageFactory(module, applicationProvider);
  }

  public static NetworkStateMonitor provideStorage(CoreModule instance, Application application) {
    // A null monitor makes checkNotNull throw NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideConnectivityWrapper(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
