package app.download.di;

import app.content.repository.ItemRepositoryImpl;
import app.download.dao.SongDownloadStateDao;

import com.dalvetix.data.downloader.DownloadTracker;

/**
 * Static setters that write DownloadManager fields directly. Each overwrites any earlier value and
 * does no null check.
 */
public final class DownloadManagerMembersInjector
  implements c.b_2<DownloadManager>
{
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
