/*
 * Fills three fields of an existing OnDeviceMediaScanner: the map-state DAO, the API service and
 * the preferences manager. injectMembers takes one value from each provider and routes it through
 * the static setters, which DownloadManagerFactory also calls right after construction.
 */
package app.di.download;

import network.api.OnDeviceApiService;
import app.ondevice.dao.OnDeviceMapStateDao;
import app.task.internal.DataPreferencesManager;
import dagger.MembersInjector;

public final class DownloadManagerMembersInjector implements MembersInjector<OnDeviceMediaScanner> {
  private final javax.inject.Provider<OnDeviceMapStateDao> daoProvider;
  private final javax.inject.Provider<OnDeviceApiService> converterProvider;
  private final javax.inject.Provider<DataPreferencesManager> trackerProvider;

  public DownloadManagerMembersInjector(javax.inject.Provider<OnDeviceMapStateDao> daoProvider,
      javax.inject.Provider<OnDeviceApiService> converterProvider,
      javax.inject.Provider<DataPreferencesManager> trackerProvider) {
    this.daoProvider = daoProvider;
    this.converterProvider = converterProvider;
    this.trackerProvider = trackerProvider;
  }

  @Override
  public void injectMembers(OnDeviceMediaScanner instance) {
    // Assigns in the order DAO, API service, preferences. A second call overwrites the fields with
    // fresh provider values.
    injectDao(instance, daoProvider.get());
    injectConverter(instance, converterProvider.get());
    injectTracker(instance, trackerProvider.get());
  }

  public static void injectDao(OnDeviceMediaScanner instance, OnDeviceMapStateDao onDeviceMapStateDao) {
    // This direct field write needs the scanner field to be visible from this package, so making
    // it private would break compilation here.
    instance.onDeviceMapStateDao = onDeviceMapStateDao;
  }

  public static void injectConverter(OnDeviceMediaScanner instance,
      OnDeviceApiService onDeviceApiService) {
    instance.onDeviceApiService = onDeviceApiService;
  }

  public static void injectTracker(OnDeviceMediaScanner instance,
      DataPreferencesManager dataPreferencesManager) {
    instance.dataPreferencesManager = dataPreferencesManager;
  }
}
