/*
 * Wires the data layer. The builder fills in default modules, requires an Application and
 * constructs the component, whose constructor runs initialize to create every provider in
 * dependency order. Most providers are wrapped in DoubleCheck, so each object is built once, on
 * its first get(), and then shared. The DAO and API-service providers are not wrapped, and they
 * receive the shared objects through their provider arguments. The two inject methods then pull
 * objects from these providers into the fields of WynkData and DownloadNotifierService, so the
 * graph's objects are built lazily by those calls.
 */
package com.dalvetix.data.shared.di;

import android.app.Application;

import app.core.WynkCore;
import app.download.CoreComponentFactory;
import app.download.DataManagerMembersInjector;
import app.download.WynkData;
import app.download.SongSyncer;
import app.data.provider.DaoProviderFactory;
import app.content.repository.ItemDao2;
import app.content.repository.ItemRepositoryFactory;
import app.content.repository.ItemRepositoryImpl;
import app.content.repository.ItemSyncer;
import app.content.repository.QueueRepositoryFactory;
import app.download.di.DownloadCoordinatorFactory;
import app.download.di.DownloadManager;
import app.download.di.DownloadManagerFactory;
import app.download.di.DownloadRepository;
import app.download.dao.ItemDownloadStateDao;
import app.download.dao.PlaylistDownloadStateDao;
import app.download.dao.SongDownloadStateDao;
import app.ondevice.di.DownloadDaoProvider;
import app.ondevice.di.FirstCacheDaoProvider;
import app.ondevice.di.SecondCacheDaoProvider;
import app.ondevice.di.ThirdCacheDaoProvider;
import network.api.ContentApiService;
import network.api.OnDeviceApiService;
import network.api.RecommendationApiService;
import network.api.DataApiService;
import app.ondevice.data.OnDeviceMapManager;
import app.ondevice.data.OnDeviceRepositoryFactory;
import app.ondevice.dao.OnDeviceMapStateDao;
import app.di.data.ConverterFactory;
import app.di.data.DaoFactory;
import app.di.data.OnDeviceModule;
import app.di.download.OnDeviceMediaScanner;
import app.task.internal.DataPreferencesManager;

import com.google.gson.Gson;
import com.dalvetix.core.util.AppSchedulers;
import com.dalvetix.core.util.CorePrefManager;
import com.dalvetix.data.downloader.DownloadNotifierMembersInjector;
import com.dalvetix.data.downloader.DownloadNotifierService;
import com.dalvetix.data.downloader.DownloadServiceFactory;
import com.dalvetix.data.downloader.DownloadTracker;
import com.dalvetix.data.shared.DownloadStateManager;
import com.dalvetix.data.shared.WynkDB;
import com.dalvetix.data.shared.WynkRepositoryFactory;

/**
 * Builds the data-layer object graph once, in initialize, and fills the fields of WynkData and
 * DownloadNotifierService from it.
 */
public final class SharedComponentImpl implements DataComponent {
  /**
   * Holds the Application passed to the builder; get() returns that same instance every time.
   */
  private javax.inject.Provider<Application> applicationProvider;

  /**
   * Memoized, so every DAO provider below reads from one WynkDB object.
   */
  private javax.inject.Provider<WynkDB> wynkDbProvider;

  /**
   * The four DAO providers that follow are not memoized here, so each get() goes back to its
   * factory.
   */
  private javax.inject.Provider<SongDownloadStateDao> songStateDaoProvider;

  private javax.inject.Provider<PlaylistDownloadStateDao> playlistStateDaoProvider;

  private javax.inject.Provider<ItemDownloadStateDao> itemStateDaoProvider;

  private javax.inject.Provider<ItemDao2> itemDaoProvider;

  private javax.inject.Provider<WynkCore> wynkCoreProvider;

  private javax.inject.Provider<CorePrefManager> corePrefManagerProvider;

  /**
   * Shared by CacheStoreFactory, FourthStoreFactory, SecondStoreFactory and ConverterFactory,
   * which all receive the one memoized Gson.
   */
  private javax.inject.Provider<Gson> gsonProvider;

  private javax.inject.Provider<ContentApiService> contentApiServiceProvider;

  private javax.inject.Provider<RecommendationApiService> recommendationApiServiceProvider;

  private javax.inject.Provider<AppSchedulers> appSchedulersProvider;

  /**
   * Central dependency. It goes to both download-manager factories, the download coordinator, the
   * on-device repository and both syncers, and it is injected into WynkData.
   */
  private javax.inject.Provider<ItemRepositoryImpl> itemRepositoryProvider;

  private javax.inject.Provider<DownloadTracker> downloadTrackerProvider;

  private javax.inject.Provider<DownloadManager> downloadManagerProvider;

  private javax.inject.Provider<DownloadStateManager> downloadStateManagerProvider;

  private javax.inject.Provider<DownloadRepository> downloadRepositoryProvider;

  private javax.inject.Provider<OnDeviceMapStateDao> onDeviceMapStateDaoProvider;

  private javax.inject.Provider<OnDeviceApiService> onDeviceApiServiceProvider;

  private javax.inject.Provider<DataPreferencesManager> dataPreferencesManagerProvider;

  private javax.inject.Provider<OnDeviceMediaScanner> mediaScannerProvider;

  private javax.inject.Provider<OnDeviceMapManager> onDeviceMapManagerProvider;

  private javax.inject.Provider<DataApiService> userContentApiServiceProvider;

  private javax.inject.Provider<ItemSyncer> itemSyncerProvider;

  private javax.inject.Provider<SongSyncer> songSyncerProvider;

  /**
   * Private, so instances come only from the builder, which has already ensured an Application is
   * present; all wiring happens in initialize.
   */
  private SharedComponentImpl(DownloadDaoProvider ondeviceDaoProvider, SharedModule dataModule,
      app.data.provider.DownloadDaoProvider dataDaoProvider, OnDeviceModule onDeviceModule, Application application) {
    initialize( ondeviceDaoProvider, dataModule, dataDaoProvider, onDeviceModule,application);
  }

  /**
   * Returns a new builder on each call; builder state is never shared between callers.
   */
  public static Builder builder() {
    return new SharedComponentBuilderImpl();
  }

  /**
   * Fields are set in the order shown. Each get() on a memoized provider builds that object and
   * its dependencies on first use, so the first injection pays for most of the graph and later
   * ones reuse the same instances. If one get() throws, the earlier fields stay set and the later
   * ones are left untouched.
   */
  private WynkData injectWynkData(WynkData instance) {
    DataManagerMembersInjector.injectUserStore(instance, downloadRepositoryProvider.get());
    DataManagerMembersInjector.injectRepository(instance, itemRepositoryProvider.get());
    DataManagerMembersInjector.injectDownloadManager(instance, onDeviceMapManagerProvider.get());
    DataManagerMembersInjector.injectSongRepository(instance, itemSyncerProvider.get());
    DataManagerMembersInjector.injectFeature(instance, dataPreferencesManagerProvider.get());
    DataManagerMembersInjector.injectPlayer(instance, songSyncerProvider.get());
    DataManagerMembersInjector.injectSession(instance, wynkCoreProvider.get());
    DataManagerMembersInjector.injectAppSchedulers(instance, appSchedulersProvider.get());
    return instance;
  }

  /**
   * Order matters: each create call captures the provider fields it is given at that moment. A
   * field must therefore be assigned before any line that passes it, or a null provider would be
   * captured.
   */
  private void initialize(final DownloadDaoProvider ondeviceDaoProvider,
      final SharedModule dataModule, final app.data.provider.DownloadDaoProvider dataDaoProvider,
      final OnDeviceModule onDeviceModule,final Application application) {
    // application goes through InstanceFactory.create. Most other providers go through DoubleCheck.provider, while the DAO
    // and API-service providers are used unwrapped.
    this.applicationProvider = dagger.internal.InstanceFactory.create(application);
    // WynkDB depends only on the application, and it is memoized so all DAO providers share it.
    this.wynkDbProvider = dagger.internal.DoubleCheck.provider(WynkDbFactory.create(dataModule, applicationProvider));
    // The three download-state DAO providers come from ondeviceDaoProvider over the shared WynkDB
    // and are not wrapped.
    this.songStateDaoProvider = ThirdCacheDaoProvider.create(ondeviceDaoProvider, wynkDbProvider);
    this.playlistStateDaoProvider = SecondCacheDaoProvider.create(ondeviceDaoProvider, wynkDbProvider);
    this.itemStateDaoProvider = FirstCacheDaoProvider.create(ondeviceDaoProvider, wynkDbProvider);
    // ItemDao2 comes from the separate app.data.provider.DownloadDaoProvider module, also over the
    // shared WynkDB.
    this.itemDaoProvider = DaoProviderFactory.create(dataDaoProvider, wynkDbProvider);
    // WynkCore must be assigned before the next line, which captures it for CorePrefManager.
    this.wynkCoreProvider = dagger.internal.DoubleCheck.provider(HttpClientFactory.create(dataModule));
    this.corePrefManagerProvider = dagger.internal.DoubleCheck.provider(CoreUtilLFactory.create(dataModule, wynkCoreProvider));
    // Gson is memoized before the API-service factories below capture it.
    this.gsonProvider = dagger.internal.DoubleCheck.provider(GsonFactory.create(dataModule));
    // These API-service providers are not wrapped. Each get() calls the factory's get(), which
    // asks SharedModule for a new service every time.
    this.contentApiServiceProvider = CacheStoreFactory.create(dataModule, gsonProvider);
    this.recommendationApiServiceProvider = FourthStoreFactory.create(dataModule, gsonProvider);
    // Memoized AppSchedulers; it is passed to the repository, download, on-device and syncer
    // providers and injected into WynkData.
    this.appSchedulersProvider = dagger.internal.DoubleCheck.provider(CoreUtilFactory.create(dataModule));
    // ItemRepositoryImpl takes the preference manager, both API services, the item DAO, the
    // schedulers and the application; most later providers then share it.
    this.itemRepositoryProvider = dagger.internal.DoubleCheck.provider(ItemRepositoryFactory.create( corePrefManagerProvider, contentApiServiceProvider,
        recommendationApiServiceProvider, itemDaoProvider, appSchedulersProvider,applicationProvider));
    // DownloadTracker takes no inputs; the same memoized instance goes to DownloadManager and
    // DownloadNotifierService.
    this.downloadTrackerProvider = dagger.internal.DoubleCheck.provider(DownloadServiceFactory.create());
    // Needs songStateDaoProvider, downloadTrackerProvider and itemRepositoryProvider, so it must
    // come after all three.
    this.downloadManagerProvider = dagger.internal.DoubleCheck.provider(DownloadManagerFactory.create(applicationProvider,appSchedulersProvider, songStateDaoProvider, downloadTrackerProvider, itemRepositoryProvider));
    // Built from the item DAO, the song and playlist state DAOs and CorePrefManager.
    this.downloadStateManagerProvider = dagger.internal.DoubleCheck.provider(WynkRepositoryFactory.create(itemDaoProvider, songStateDaoProvider, playlistStateDaoProvider, corePrefManagerProvider));
    // Eight inputs, all assigned above. WynkData receives it through injectUserStore and
    // DownloadNotifierService through injectFirstDependency.
    this.downloadRepositoryProvider = dagger.internal.DoubleCheck.provider(DownloadCoordinatorFactory.create(songStateDaoProvider, playlistStateDaoProvider, itemStateDaoProvider, itemDaoProvider, itemRepositoryProvider, downloadManagerProvider, downloadStateManagerProvider, appSchedulersProvider));
    // The on-device DAO and API service come from OnDeviceModule and, like the other DAO and
    // service providers, are not memoized.
    this.onDeviceMapStateDaoProvider = DaoFactory.create(onDeviceModule, wynkDbProvider);
    this.onDeviceApiServiceProvider = ConverterFactory.create(onDeviceModule, gsonProvider);
    // DataPreferencesManager must exist before the media scanner and on-device map manager capture
    // it.
    this.dataPreferencesManagerProvider = dagger.internal.DoubleCheck.provider(ThirdStoreFactory.create(dataModule));
    // Uses the fully qualified app.di.download.DownloadManagerFactory, a different class from the
    // imported DownloadManagerFactory used for downloadManagerProvider.
    this.mediaScannerProvider = dagger.internal.DoubleCheck.provider(app.di.download.DownloadManagerFactory.create(applicationProvider,downloadStateManagerProvider,itemRepositoryProvider,onDeviceMapStateDaoProvider,onDeviceApiServiceProvider,dataPreferencesManagerProvider));
    // The on-device map manager needs the media scanner, so it is assigned after it.
    this.onDeviceMapManagerProvider = dagger.internal.DoubleCheck.provider(OnDeviceRepositoryFactory.create(onDeviceMapStateDaoProvider, mediaScannerProvider, dataPreferencesManagerProvider,itemRepositoryProvider, downloadStateManagerProvider,appSchedulersProvider, applicationProvider));
    // The DataApiService factory is created here because only the two syncers below consume it.
    this.userContentApiServiceProvider = SecondStoreFactory.create(dataModule, gsonProvider);
    this.itemSyncerProvider = dagger.internal.DoubleCheck.provider(QueueRepositoryFactory.create(itemRepositoryProvider, userContentApiServiceProvider, downloadStateManagerProvider));
    // SongSyncer takes nine providers, including the on-device map manager, so it has to stay
    // last.
    this.songSyncerProvider = dagger.internal.DoubleCheck.provider(CoreComponentFactory.create(applicationProvider, itemRepositoryProvider, songStateDaoProvider, playlistStateDaoProvider, userContentApiServiceProvider, itemDaoProvider, downloadStateManagerProvider, onDeviceMapManagerProvider, appSchedulersProvider));
  }

  /**
   * Reads only the coordinator and tracker providers, so this injection never calls get() on the
   * syncer or on-device providers.
   */
  private DownloadNotifierService injectNDownloadNotifierService(
      DownloadNotifierService instance) {
    DownloadNotifierMembersInjector.injectFirstDependency(instance, downloadRepositoryProvider.get());
    DownloadNotifierMembersInjector.injectSecondDependency(instance, downloadTrackerProvider.get());
    return instance;
  }

  /**
   * Changes the passed instance in place; the instance that injectWynkData returns is discarded.
   */
  @Override
  public void inject(WynkData realBuilder) {
    injectWynkData(realBuilder);
  }

  @Override
  public void inject(DownloadNotifierService service) {
    injectNDownloadNotifierService(service);
  }

  /**
   * Only application is required; the four modules fall back to new default instances in build().
   */
  private static final class SharedComponentBuilderImpl implements Builder {
    private DownloadDaoProvider ondeviceDaoProvider;

    private SharedModule dataModule;

    private app.data.provider.DownloadDaoProvider dataDaoProvider;

    private OnDeviceModule onDeviceModule;

    private Application application;

    @Override
    public Builder application(Application application) {
      setApplication(application);
      return this;
    }

    /**
     * The defaults are stored in the builder's fields, so a second build() on the same builder
     * reuses those module objects. That second build still creates a new component with its own
     * memoized instances.
     */
    @Override
    public DataComponent build() {
      if(ondeviceDaoProvider == null) {
        ondeviceDaoProvider = new DownloadDaoProvider();
      }

      if(dataModule == null) {
        dataModule = new SharedModule();
      }

      if(dataDaoProvider == null) {
        dataDaoProvider = new app.data.provider.DownloadDaoProvider();
      }

      if(onDeviceModule == null) {
        onDeviceModule = new OnDeviceModule();
      }

      // application has no default; it is passed to Preconditions.checkBuilderRequirement before the component is
      // created.
      dagger.internal.Preconditions.checkBuilderRequirement(application, Application.class);
      return new SharedComponentImpl(ondeviceDaoProvider, dataModule, dataDaoProvider, onDeviceModule,application);
    }

    /**
     * application() delegates here; the value goes to Preconditions.checkNotNull before it is stored.
     */
    public SharedComponentBuilderImpl setApplication(Application application) {
      dagger.internal.Preconditions.checkNotNull(application);
      this.application = application;
      return this;
    }
  }
}
