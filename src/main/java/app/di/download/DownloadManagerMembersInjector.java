package app.di.download;

import network.api.OnDeviceApiService;
import app.ondevice.dao.OnDeviceMapStateDao;
import app.task.internal.DataPreferencesManager;
import dagger.MembersInjector;

/**
 * Writes fields of OnDeviceMediaScanner directly, so those fields must stay visible to this
 * package.
 */
public final class DownloadManagerMembersInjector implements MembersInjector<OnDeviceMediaScanner> {
  public static void injectDao(OnDeviceMediaScanner instance, OnDeviceMapStateDao onDeviceMapStateDao) {
    // Plain assignment: a null argument is stored as is, with no check.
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
