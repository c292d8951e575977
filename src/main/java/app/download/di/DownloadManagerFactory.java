/*
 * Dagger Factory that builds a DownloadManager in two steps. The constructor takes the application
 * and schedulers. Then the song state DAO, download tracker and item repository are assigned to
 * its fields through the static methods of DownloadManagerMembersInjector. Each get() returns a
 * new, fully injected instance.
 */
package app.download.di;

import android.app.Application;

import app.content.repository.ItemRepositoryImpl;
import app.download.dao.SongDownloadStateDao;

import com.dalvetix.core.util.AppSchedulers;
import com.dalvetix.data.downloader.DownloadTracker;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DownloadManagerFactory
  implements Factory<DownloadManager>
{
  private final Provider<Application> applicationProvider;
  private final Provider<DownloadTracker> downloaderProvider;
  private final Provider<ItemRepositoryImpl> cacheProvider;
  private final Provider<SongDownloadStateDao> stateProvider;
  private final Provider<AppSchedulers> utilProvider;
  
  /**
   * Parameter order differs from field order, and create mirrors it.
   */
  public DownloadManagerFactory(Provider<Application> applicationProvider, Provider<AppSchedulers> utilProvider, Provider<SongDownloadStateDao> stateProvider, Provider<DownloadTracker> downloaderProvider, Provider<ItemRepositoryImpl> cacheProvider)
  {
    this.applicationProvider = applicationProvider;
    this.utilProvider = utilProvider;
    this.stateProvider = stateProvider;
    this.downloaderProvider = downloaderProvider;
    this.cacheProvider = cacheProvider;
  }
  
  public static DownloadManagerFactory create(Provider<Application> applicationProvider, Provider<AppSchedulers> utilProvider, Provider<SongDownloadStateDao> stateProvider, Provider<DownloadTracker> downloaderProvider, Provider<ItemRepositoryImpl> cacheProvider)
  {
    return new DownloadManagerFactory(applicationProvider, utilProvider, stateProvider, downloaderProvider, cacheProvider);
  }
  
  @Override
  public DownloadManager get()
  {
    // The three injected fields are still unset while the constructor runs, so DownloadManager's
    // constructor cannot rely on them.
    DownloadManager downloadManager = new DownloadManager(this.applicationProvider.get(), this.utilProvider.get());
    // These are the same assignments that injectMembers makes, called one by one with freshly
    // provided values.
    DownloadManagerMembersInjector.injectState(downloadManager, this.stateProvider.get());
    DownloadManagerMembersInjector.injectDownloader(downloadManager, this.downloaderProvider.get());
    DownloadManagerMembersInjector.injectCache(downloadManager, this.cacheProvider.get());
    return downloadManager;
  }
}
