/*
 * Dagger factory that builds an OnDeviceMapManager from seven injected providers. get resolves
 * each provider at call time and passes the results to the manager's constructor in a fixed order.
 * Adding or reordering a constructor parameter therefore means changing the fields, both parameter
 * lists and the get call together. Each get returns a new manager. Whether the dependencies inside
 * it are shared depends on how each provider is scoped.
 */
package app.ondevice.data;

import android.app.Application;

import app.content.repository.ItemRepositoryImpl;
import app.ondevice.dao.OnDeviceMapStateDao;
import app.di.download.OnDeviceMediaScanner;
import app.task.internal.DataPreferencesManager;

import dagger.internal.Factory;

import com.dalvetix.core.util.AppSchedulers;
import com.dalvetix.data.shared.DownloadStateManager;

import javax.inject.Provider;

public final class OnDeviceRepositoryFactory implements Factory<OnDeviceMapManager> {
  private final Provider<OnDeviceMapStateDao> daoProvider;

  private final Provider<OnDeviceMediaScanner> syncProvider;

  private final Provider<DataPreferencesManager> mappingProvider;

  private final Provider<ItemRepositoryImpl> apiProvider;

  private final Provider<DownloadStateManager> sharedProvider;

  private final Provider<AppSchedulers> utilsProvider;

  private final Provider<Application> applicationProvider;

  /**
   * Providers are stored unresolved, so nothing is created until get is called.
   */
  public OnDeviceRepositoryFactory(Provider<OnDeviceMapStateDao> daoProvider,
      Provider<OnDeviceMediaScanner> syncProvider,
      Provider<DataPreferencesManager> mappingProvider,
      Provider<ItemRepositoryImpl> apiProvider, Provider<DownloadStateManager> sharedProvider,
      Provider<AppSchedulers> utilsProvider, Provider<Application> applicationProvider) {
    this.daoProvider = daoProvider;
    this.syncProvider = syncProvider;
    this.mappingProvider = mappingProvider;
    this.apiProvider = apiProvider;
    this.sharedProvider = sharedProvider;
    this.utilsProvider = utilsProvider;
    this.applicationProvider = applicationProvider;
  }

  /**
   * Static entry point that does nothing beyond calling the constructor with the same providers.
   */
  public static OnDeviceRepositoryFactory create(Provider<OnDeviceMapStateDao> daoProvider,
      Provider<OnDeviceMediaScanner> syncProvider,
      Provider<DataPreferencesManager> mappingProvider,
      Provider<ItemRepositoryImpl> apiProvider, Provider<DownloadStateManager> sharedProvider,
      Provider<AppSchedulers> utilsProvider, Provider<Application> applicationProvider) {
    return new OnDeviceRepositoryFactory(daoProvider, syncProvider, mappingProvider, apiProvider, sharedProvider, utilsProvider, applicationProvider);
  }

  @Override
  public OnDeviceMapManager get() {
    // Each provider's get runs once per call, in the argument order shown.
    return new OnDeviceMapManager(daoProvider.get(), syncProvider.get(), mappingProvider.get(), apiProvider.get(), sharedProvider.get(), utilsProvider.get(), applicationProvider.get());
  }
}
