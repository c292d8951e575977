/*
 * Builds SongSyncer objects for dependency injection from nine providers stored by the constructor
 * or create. Each get() asks every provider for a value, left to right in field order, and passes
 * the nine values positionally to the SongSyncer constructor, so every call yields a new instance.
 * The providers are not checked for null when stored; a null one surfaces as a
 * NullPointerException only when get() reaches it, after the earlier providers have already been
 * queried.
 */
package app.download;

import android.app.Application;
import app.content.repository.ItemDao2;
import app.content.repository.ItemRepositoryImpl;
import app.download.dao.PlaylistDownloadStateDao;
import app.download.dao.SongDownloadStateDao;
import network.api.DataApiService;
import app.ondevice.data.OnDeviceMapManager;
import com.dalvetix.core.util.AppSchedulers;
import com.dalvetix.data.shared.DownloadStateManager;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class CoreComponentFactory implements Factory<SongSyncer> {
  private final Provider<Application> application;

  private final Provider<ItemRepositoryImpl> repository;

  private final Provider<SongDownloadStateDao> localDataSource;

  private final Provider<PlaylistDownloadStateDao> remoteDataSource;

  private final Provider<DataApiService> cache;

  private final Provider<ItemDao2> dao;

  private final Provider<DownloadStateManager> sharedPrefs;

  /**
   * downloadDao yields the OnDeviceMapManager and utils the AppSchedulers; SongSyncer receives
   * these two last, in that order.
   */
  private final Provider<OnDeviceMapManager> downloadDao;

  private final Provider<AppSchedulers> utils;

  /**
   * Go by the type parameters, not the names. For example, localDataSource supplies the
   * SongDownloadStateDao and cache supplies the DataApiService.
   */
  public CoreComponentFactory(
      Provider<Application> application,
      Provider<ItemRepositoryImpl> repository,
      Provider<SongDownloadStateDao> localDataSource,
      Provider<PlaylistDownloadStateDao> remoteDataSource,
      Provider<DataApiService> cache,
      Provider<ItemDao2> dao,
      Provider<DownloadStateManager> sharedPrefs,
      Provider<OnDeviceMapManager> downloadDao,
      Provider<AppSchedulers> utils) {
    this.application = application;
    this.repository = repository;
    this.localDataSource = localDataSource;
    this.remoteDataSource = remoteDataSource;
    this.cache = cache;
    this.dao = dao;
    this.sharedPrefs = sharedPrefs;
    this.downloadDao = downloadDao;
    this.utils = utils;
  }

  public static CoreComponentFactory create(
      Provider<Application> application,
      Provider<ItemRepositoryImpl> repository,
      Provider<SongDownloadStateDao> localDataSource,
      Provider<PlaylistDownloadStateDao> remoteDataSource,
      Provider<DataApiService> cache,
      Provider<ItemDao2> dao,
      Provider<DownloadStateManager> sharedPrefs,
      Provider<OnDeviceMapManager> downloadDao,
      Provider<AppSchedulers> utils) {
    return new CoreComponentFactory(application, repository, localDataSource, remoteDataSource, cache, dao, sharedPrefs, downloadDao, utils);
  }

  @Override
  public SongSyncer get() {
    // Keep this argument order aligned with the SongSyncer constructor: the Application comes
    // first, then the repository and the two download state DAOs, and the AppSchedulers last.
    return new SongSyncer(application.get(), repository.get(), localDataSource.get(), remoteDataSource.get(), cache.get(), dao.get(), sharedPrefs.get(), downloadDao.get(), utils.get());
  }
}
