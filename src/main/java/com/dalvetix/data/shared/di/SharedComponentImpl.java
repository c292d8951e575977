package com.dalvetix.data.shared.di;

import android.app.Application;

import app.lib.core.WynkCore;
import app.download.CoreComponentFactory;
import app.download.NMembersInjector;
import app.lib.data.NRealBuilder;
import app.download.SongSyncer;
import app.lib.data.content.di.ContentDaoProvider;
import app.data.provider.DaoProviderFactory;
import app.content.repository.ItemDao2;
import app.content.repository.ItemRepositoryFactory;
import app.content.repository.ItemRepositoryImpl;
import app.content.repository.ItemSyncer;
import app.content.repository.QueueRepositoryFactory;
import app.download.di.DownloadCoordinatorFactory;
import app.download.di.DownloadManager;
import app.lib.data.download.DownloadManagerFactory;
import app.download.di.DownloadRepository;
import app.download.dao.ItemDownloadStateDao;
import app.download.dao.PlaylistDownloadStateDao;
import app.download.dao.SongDownloadStateDao;
import app.lib.data.download.di.DownloadDaoProvider;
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
import app.lib.data.ondevice.scan.OnDeviceMediaScannerFactory;
import app.task.internal.DataPreferencesManager;

import com.google.gson.q;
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
 * Builds the data-layer object graph once, in initialize, and fills the fields of NRealBuilder and
 * DownloadNotifierService from it.
 */
public final class SharedComponentImpl implements DataComponent {
  private d.a.a_2<Application> applicationProvider;

  private d.a.a_2<WynkDB> wynkDbProvider;

  private d.a.a_2<SongDownloadStateDao> songStateDaoProvider;

  private d.a.a_2<PlaylistDownloadStateDao> playlistStateDaoProvider;

  private d.a.a_2<ItemDownloadStateDao> itemStateDaoProvider;

  private d.a.a_2<ItemDao2> itemDaoProvider;

  private d.a.a_2<WynkCore> wynkCoreProvider;

  private d.a.a_2<CorePrefManager> corePrefManagerProvider;

  private d.a.a_2<q> gsonProvider;

  private d.a.a_2<ContentApiService> contentApiServiceProvider;

  private d.a.a_2<RecommendationApiService> recommendationApiServiceProvider;

  private d.a.a_2<AppSchedulers> appSchedulersProvider;

  private d.a.a_2<ItemRepositoryImpl> itemRepositoryProvider;

  private d.a.a_2<DownloadTracker> downloadTrackerProvider;

  private d.a.a_2<DownloadManager> downloadManagerProvider;

  private d.a.a_2<DownloadStateManager> downloadStateManagerProvider;

  private d.a.a_2<DownloadRepository> downloadRepositoryProvider;

  private d.a.a_2<OnDeviceMapStateDao> onDeviceMapStateDaoProvider;

  private d.a.a_2<OnDeviceApiService> onDeviceApiServiceProvider;

  private d.a.a_2<DataPreferencesManager> dataPreferencesManagerProvider;

  private d.a.a_2<OnDeviceMediaScanner> mediaScannerProvider;

  private d.a.a_2<OnDeviceMapManager> onDeviceMapManagerProvider;

  private d.a.a_2<DataApiService> userContentApiServiceProvider;

  private d.a.a_2<ItemSyncer> itemSyncerProvider;

  private d.a.a_2<SongSyncer> songSyncerProvider;

  /**
   * The constructor is private, so instances come from builder() with every module already
   * defaulted.
   */
  private SharedComponentImpl(DownloadDaoProvider ondeviceDaoProvider, DataModule dataModule,
      ContentDaoProvider dataDaoProvider, OnDeviceModule onDeviceModule, Application application) {
    initialize( ondeviceDaoProvider, dataModule, dataDaoProvider, onDeviceModule,application);
  }

  public static Builder builder() {
    return new SharedComponentBuilderImpl();
  }

  /**
   * Each setter gets whatever the provider beside it yields, whatever the setter's name says. For
   * example, injectDownloadManager receives an OnDeviceMapManager and injectPlayer receives a
   * SongSyncer.
   */
  private NRealBuilder injectNRealBuilder(NRealBuilder instance) {
    // get() runs at injection time, so the instances are obtained when inject is called, not when
    // the component is built.
    NMembersInjector.injectUserStore(instance, downloadRepositoryProvider.get());
    NMembersInjector.injectRepository(instance, itemRepositoryProvider.get());
    NMembersInjector.injectDownloadManager(instance, onDeviceMapManagerProvider.get());
    NMembersInjector.injectSongRepository(instance, itemSyncerProvider.get());
    NMembersInjector.injectFeature(instance, dataPreferencesManagerProvider.get());
    NMembersInjector.injectPlayer(instance, songSyncerProvider.get());
    NMembersInjector.injectSession(instance, wynkCoreProvider.get());
    NMembersInjector.injectAppSchedulers(instance, appSchedulersProvider.get());
    return instance;
  }

  /**
   * Order matters: each field is read when the next factory is created. A provider assigned after
   * a line that uses it would be passed in as null. Add new providers only below their
   * dependencies.
   */
  private void initialize(final DownloadDaoProvider ondeviceDaoProvider,
      final DataModule dataModule, final ContentDaoProvider dataDaoProvider,
      final OnDeviceModule onDeviceModule,final Application application) {
    // application goes through c.a.d_2.a. Most other providers go through c.a.b_2.a, while the DAO
    // and API-service providers are used unwrapped.
    this.applicationProvider = c.a.d_2.a(application);
    this.wynkDbProvider = c.a.b_2.a(WynkDbFactory.create(dataModule, applicationProvider));
    // The three state DAOs and the item DAO all derive from wynkDbProvider, so they must follow
    // it.
    this.songStateDaoProvider = ThirdCacheDaoProvider.provideThirdCacheDao(ondeviceDaoProvider, wynkDbProvider);
    this.playlistStateDaoProvider = SecondCacheDaoProvider.provideSecondCacheDao(ondeviceDaoProvider, wynkDbProvider);
    this.itemStateDaoProvider = FirstCacheDaoProvider.provideFirstCacheDao(ondeviceDaoProvider, wynkDbProvider);
    this.itemDaoProvider = DaoProviderFactory.provideDao(dataDaoProvider, wynkDbProvider);
    this.wynkCoreProvider = c.a.b_2.a(HttpClientFactory.create(dataModule));
    this.corePrefManagerProvider = c.a.b_2.a(CoreUtilLFactory.create(dataModule, wynkCoreProvider));
    this.gsonProvider = c.a.b_2.a(GsonFactory.create(dataModule));
    // These API-service providers are not wrapped. Each get() calls the factory's get(), which
    // asks DataModule for a new service every time.
    this.contentApiServiceProvider = CacheStoreFactory.create(dataModule, gsonProvider);
    this.recommendationApiServiceProvider = FourthStoreFactory.create(dataModule, gsonProvider);
    this.appSchedulersProvider = c.a.b_2.a(CoreUtilFactory.create(dataModule));
    // Needs the pref manager, both API services, the item DAO, schedulers and application, all
    // assigned above.
    this.itemRepositoryProvider = c.a.b_2.a(ItemRepositoryFactory.create( corePrefManagerProvider, contentApiServiceProvider,
        recommendationApiServiceProvider, itemDaoProvider, appSchedulersProvider,applicationProvider));
    this.downloadTrackerProvider = c.a.b_2.a(DownloadServiceFactory.create());
    this.downloadManagerProvider = c.a.b_2.a(DownloadManagerFactory.create(applicationProvider,appSchedulersProvider, songStateDaoProvider, downloadTrackerProvider, itemRepositoryProvider));
    this.downloadStateManagerProvider = c.a.b_2.a(WynkRepositoryFactory.create(itemDaoProvider, songStateDaoProvider, playlistStateDaoProvider, corePrefManagerProvider));
    // Depends on downloadManagerProvider and downloadStateManagerProvider, so it must stay after
    // both.
    this.downloadRepositoryProvider = c.a.b_2.a(DownloadCoordinatorFactory.create(songStateDaoProvider, playlistStateDaoProvider, itemStateDaoProvider, itemDaoProvider, itemRepositoryProvider, downloadManagerProvider, downloadStateManagerProvider, appSchedulersProvider));
    this.onDeviceMapStateDaoProvider = DaoFactory.provideDao(onDeviceModule, wynkDbProvider);
    this.onDeviceApiServiceProvider = ConverterFactory.provideConverter(onDeviceModule, gsonProvider);
    this.dataPreferencesManagerProvider = c.a.b_2.a(ThirdStoreFactory.create(dataModule));
    // mediaScannerProvider must exist before onDeviceMapManagerProvider, which takes it as an
    // argument.
    this.mediaScannerProvider = c.a.b_2.a(OnDeviceMediaScannerFactory.create(applicationProvider,downloadStateManagerProvider,itemRepositoryProvider,onDeviceMapStateDaoProvider,onDeviceApiServiceProvider,dataPreferencesManagerProvider));
    this.onDeviceMapManagerProvider = c.a.b_2.a(OnDeviceRepositoryFactory.create(onDeviceMapStateDaoProvider, mediaScannerProvider, dataPreferencesManagerProvider,itemRepositoryProvider, downloadStateManagerProvider,appSchedulersProvider, applicationProvider));
    this.userContentApiServiceProvider = SecondStoreFactory.create(dataModule, gsonProvider);
    this.itemSyncerProvider = c.a.b_2.a(QueueRepositoryFactory.create(itemRepositoryProvider, userContentApiServiceProvider, downloadStateManagerProvider));
    // Stays last because it takes onDeviceMapManagerProvider along with most other providers.
    this.songSyncerProvider = c.a.b_2.a(CoreComponentFactory.create(applicationProvider, itemRepositoryProvider, songStateDaoProvider, playlistStateDaoProvider, userContentApiServiceProvider, itemDaoProvider, downloadStateManagerProvider, onDeviceMapManagerProvider, appSchedulersProvider));
  }

  /**
   * Sets the service's two dependencies on the given instance and returns that same instance.
   */
  private DownloadNotifierService injectNDownloadNotifierService(
      DownloadNotifierService instance) {
    DownloadNotifierMembersInjector.injectFirstDependency(instance, downloadRepositoryProvider.get());
    DownloadNotifierMembersInjector.injectSecondDependency(instance, downloadTrackerProvider.get());
    return instance;
  }

  @Override
  public void inject(NRealBuilder realBuilder) {
    injectNRealBuilder(realBuilder);
  }

  @Override
  public void inject(DownloadNotifierService service) {
    injectNDownloadNotifierService(service);
  }

  /**
   * The four modules are optional and get defaults in build(). application is the one value a
   * caller must supply.
   */
  private static final class SharedComponentBuilderImpl implements Builder {
    private DownloadDaoProvider ondeviceDaoProvider;

    private DataModule dataModule;

    private ContentDaoProvider dataDaoProvider;

    private OnDeviceModule onDeviceModule;

    private Application application;

    @Override
    public Builder application(Application application) {
      setApplication(application);
      return this;
    }

    @Override
    public DataComponent build() {
      // Any module left unset gets a fresh default instance, so build() never passes a null
      // module.
      if(ondeviceDaoProvider == null) {
        ondeviceDaoProvider = new DownloadDaoProvider();
      }

      if(dataModule == null) {
        dataModule = new DataModule();
      }

      if(dataDaoProvider == null) {
        dataDaoProvider = new ContentDaoProvider();
      }

      if(onDeviceModule == null) {
        onDeviceModule = new OnDeviceModule();
      }

      // application has no default; it is passed to c.a.h.a with its class before the component is
      // created.
      c.a.h.a(application, Application.class);
      return new SharedComponentImpl(ondeviceDaoProvider, dataModule, dataDaoProvider, onDeviceModule,application);
    }

    /**
     * application() delegates here; the value goes to c.a.h.a before it is stored.
     */
    public SharedComponentBuilderImpl setApplication(Application application) {
      c.a.h.a(application);
      this.application = application;
      return this;
    }
  }
}
