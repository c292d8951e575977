/*
 * Fills the dependency fields of an existing WynkData object. injectMembers asks each of the eight
 * providers for a value and immediately writes it through the matching static inject method, one
 * provider at a time, so if a later provider throws, the fields written before it stay set. The
 * static methods can also be called alone to set a single field. WynkData is used without an
 * import, so it resolves to this package, and its target fields must be visible here.
 */
package app.download;

import app.core.WynkCore;
import app.content.repository.ItemRepositoryImpl;
import app.content.repository.ItemSyncer;
import app.download.di.DownloadRepository;
import app.ondevice.data.OnDeviceMapManager;
import app.task.internal.DataPreferencesManager;
import com.dalvetix.core.util.AppSchedulers;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class DataManagerMembersInjector implements MembersInjector<WynkData> {
  private final Provider<DownloadRepository> userStoreProvider;
  private final Provider<ItemRepositoryImpl> repositoryProvider;
  private final Provider<OnDeviceMapManager> downloadManagerProvider;
  private final Provider<ItemSyncer> songRepositoryProvider;
  private final Provider<DataPreferencesManager> featureProvider;
  private final Provider<SongSyncer> playerProvider;
  private final Provider<WynkCore> sessionProvider;
  private final Provider<AppSchedulers> appSchedulersProvider;

  public DataManagerMembersInjector(Provider<DownloadRepository> userStoreProvider,
      Provider<ItemRepositoryImpl> repositoryProvider, Provider<OnDeviceMapManager> downloadManagerProvider,
      Provider<ItemSyncer> songRepositoryProvider, Provider<DataPreferencesManager> featureProvider,
      Provider<SongSyncer> playerProvider, Provider<WynkCore> sessionProvider,
      Provider<AppSchedulers> appSchedulersProvider) {
    this.userStoreProvider = userStoreProvider;
    this.repositoryProvider = repositoryProvider;
    this.downloadManagerProvider = downloadManagerProvider;
    this.songRepositoryProvider = songRepositoryProvider;
    this.featureProvider = featureProvider;
    this.playerProvider = playerProvider;
    this.sessionProvider = sessionProvider;
    this.appSchedulersProvider = appSchedulersProvider;
  }

  @Override
  public void injectMembers(WynkData instance) {
    // A null instance throws NullPointerException on this first write, after userStoreProvider has
    // already been asked for a value.
    injectUserStore(instance, userStoreProvider.get());
    injectRepository(instance, repositoryProvider.get());
    injectDownloadManager(instance, downloadManagerProvider.get());
    injectSongRepository(instance, songRepositoryProvider.get());
    injectFeature(instance, featureProvider.get());
    injectPlayer(instance, playerProvider.get());
    injectSession(instance, sessionProvider.get());
    injectAppSchedulers(instance, appSchedulersProvider.get());
  }

  /**
   * The written field names differ from the method and parameter names: the DownloadRepository
   * goes to downloaderInterfaceImpl, the ItemSyncer to rplManagerImpl and the SongSyncer to
   * userState.
   */
  public static void injectUserStore(WynkData instance, DownloadRepository UserStore) {
    instance.downloaderInterfaceImpl = UserStore;
  }
  public static void injectRepository(WynkData instance, ItemRepositoryImpl repository) {
    instance.itemRepositoryImpl = repository;
  }
  public static void injectDownloadManager(WynkData instance, OnDeviceMapManager downloadManager) {
    instance.onDeviceManagerImpl = downloadManager;
  }

  public static void injectSongRepository(WynkData instance, ItemSyncer songRepository) {
    instance.rplManagerImpl = songRepository;
  }

  public static void injectFeature(WynkData instance, DataPreferencesManager feature) {
    instance.dataPreferencesManager = feature;
  }
  public static void injectPlayer(WynkData instance, SongSyncer player) {
    instance.userState = player;
  }
  public static void injectSession(WynkData instance, WynkCore session) {
    instance.wynkCore = session;
  }

  /**
   * Each assignment replaces whatever the field held, so calling injectMembers twice on one
   * instance overwrites every field with what the providers return the second time.
   */
  public static void injectAppSchedulers(WynkData instance, AppSchedulers mAppSchedulers) {
    instance.appSchedulers = mAppSchedulers;
  }

}
