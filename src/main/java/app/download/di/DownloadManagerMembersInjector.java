/*
 * Dagger members injector that fills three DownloadManager fields by direct assignment: the song
 * state DAO, the download tracker and the item repository. injectMembers pulls each value from its
 * provider. DownloadManagerFactory also calls the static inject methods right after construction.
 */
package app.download.di;

import app.content.repository.ItemRepositoryImpl;
import app.download.dao.SongDownloadStateDao;

import com.dalvetix.data.downloader.DownloadTracker;
import javax.inject.Provider;

public final class DownloadManagerMembersInjector
  implements dagger.MembersInjector<DownloadManager>
{
  private final Provider<SongDownloadStateDao> stateProvider;
  private final Provider<DownloadTracker> trackerProvider;
  private final Provider<ItemRepositoryImpl> repositoryProvider;

  public DownloadManagerMembersInjector(Provider<SongDownloadStateDao> stateProvider,
      Provider<DownloadTracker> trackerProvider, Provider<ItemRepositoryImpl> repositoryProvider) {
    this.stateProvider = stateProvider;
    this.trackerProvider = trackerProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public void injectMembers(DownloadManager instance) {
    // Calling injectMembers again overwrites all three fields with whatever the providers return
    // at that moment.
    injectState(instance, stateProvider.get());
    injectDownloader(instance, trackerProvider.get());
    injectCache(instance, repositoryProvider.get());
  }

  /**
   * Plain field writes with no null check; the fields are reachable because DownloadManager is in
   * this same package.
   */
  public static void injectState(DownloadManager downloadManager, SongDownloadStateDao songDownloadStateDao)
  {
    downloadManager.songDownloadStateDao = songDownloadStateDao;
  }
  
  public static void injectDownloader(DownloadManager downloadManager, DownloadTracker downloadTracker)
  {
    downloadManager.downloadTracker = downloadTracker;
  }
  
  public static void injectCache(DownloadManager downloadManager, ItemRepositoryImpl itemRepositoryImpl)
  {
    downloadManager.itemRepositoryImpl = itemRepositoryImpl;
  }
}
