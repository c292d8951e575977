/*
 * Builds an OnDeviceMediaScanner in two stages. Three dependencies go to its constructor, then
 * three more are written into its fields through the static helpers of
 * DownloadManagerMembersInjector. Each get call asks all six providers once and returns a new
 * scanner, so nothing is cached here. Because the field writes come after construction, the
 * scanner's constructor cannot rely on the DAO, API service or preferences fields.
 */
package app.di.download;

import android.app.Application;
import network.api.OnDeviceApiService;
import app.content.repository.ItemRepositoryImpl;
import app.ondevice.dao.OnDeviceMapStateDao;
import app.task.internal.DataPreferencesManager;
import com.dalvetix.data.shared.DownloadStateManager;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class DownloadManagerFactory implements Factory<OnDeviceMediaScanner> {
  private final Provider<Application> applicationProvider;

  private final Provider<DownloadStateManager> sharedProvider;

  private final Provider<ItemRepositoryImpl> networkProvider;

  private final Provider<OnDeviceMapStateDao> daoProvider;

  private final Provider<OnDeviceApiService> converterProvider;

  private final Provider<DataPreferencesManager> trackerProvider;

  public DownloadManagerFactory(Provider<Application> applicationProvider,
      Provider<DownloadStateManager> sharedProvider, Provider<ItemRepositoryImpl> networkProvider,
      Provider<OnDeviceMapStateDao> daoProvider, Provider<OnDeviceApiService> converterProvider,
      Provider<DataPreferencesManager> trackerProvider) {
    this.applicationProvider = applicationProvider;
    this.sharedProvider = sharedProvider;
    this.networkProvider = networkProvider;
    this.daoProvider = daoProvider;
    this.converterProvider = converterProvider;
    this.trackerProvider = trackerProvider;
  }

  @Override
  public OnDeviceMediaScanner get() {
    // The providers are asked in this order: application, shared state and repository, then the
    // DAO, API service and preferences. This order fixes when each dependency is created.
    OnDeviceMediaScanner instance = new OnDeviceMediaScanner(applicationProvider.get(), sharedProvider.get(), networkProvider.get());
    // Calls the injector's static methods directly instead of building a MembersInjector, so the
    // same three assignments happen without an extra object.
    DownloadManagerMembersInjector.injectDao(instance, daoProvider.get());
    DownloadManagerMembersInjector.injectConverter(instance, converterProvider.get());
    DownloadManagerMembersInjector.injectTracker(instance, trackerProvider.get());
    return instance;
  }

  public static DownloadManagerFactory create(Provider<Application> applicationProvider,
      Provider<DownloadStateManager> sharedProvider, Provider<ItemRepositoryImpl> networkProvider,
      Provider<OnDeviceMapStateDao> daoProvider, Provider<OnDeviceApiService> converterProvider,
      Provider<DataPreferencesManager> trackerProvider) {
    return new DownloadManagerFactory(applicationProvider, sharedProvider, networkProvider, daoProvider, converterProvider, trackerProvider);
  }
}
