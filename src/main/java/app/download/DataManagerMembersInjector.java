package app.download;

import app.music.core.CoreManager;
import app.content.repository.ItemRepositoryImpl;
import app.content.repository.ItemSyncer;
import app.download.di.DownloadRepository;
import app.ondevice.data.OnDeviceMapManager;
import app.task.internal.DataPreferencesManager;
import com.dalvetix.core.util.AppSchedulers;
import dagger.MembersInjector;

/**
 * Writes dependencies straight into DataManager fields after construction. Those fields need
 * non-private access from this package and stay unset until injection runs.
 */
public final class DataManagerMembersInjector implements MembersInjector<DataManager> {
  /**
   * Target fields differ from the method names. UserStore goes to downloaderInterfaceImpl,
   * songRepository to rplManagerImpl, and player to userState.
   */
  public static void injectUserStore(DataManager instance, DownloadRepository UserStore) {
    instance.downloaderInterfaceImpl = UserStore;
  }
  public static void injectRepository(DataManager instance, ItemRepositoryImpl repository) {
    instance.itemRepositoryImpl = repository;
  }
  public static void injectDownloadManager(DataManager instance, OnDeviceMapManager downloadManager) {
    instance.onDeviceManagerImpl = downloadManager;
  }

  public static void injectSongRepository(DataManager instance, ItemSyncer songRepository) {
    instance.rplManagerImpl = songRepository;
  }

  public static void injectFeature(DataManager instance, DataPreferencesManager feature) {
    instance.dataPreferencesManager = feature;
  }
  public static void injectPlayer(DataManager instance, SongSyncer player) {
    instance.userState = player;
  }
  public static void injectSession(DataManager instance, CoreManager session) {
    instance.coreManager = session;
  }

  public static void injectAppSchedulers(DataManager instance, AppSchedulers mAppSchedulers) {
    instance.appSchedulers = mAppSchedulers;
  }

}
