/*
 * Dagger factory that builds a DownloadStateManager from an ItemDao2, a SongDownloadStateDao, a
 * PlaylistDownloadStateDao and a CorePrefManager. Each get asks every provider for a value and
 * constructs a new manager, so any sharing of DAOs or preferences depends on the providers
 * themselves. create is a static entry point that does the same as the constructor.
 */
package com.dalvetix.data.shared;

import app.content.repository.ItemDao2;
import app.download.dao.PlaylistDownloadStateDao;
import app.download.dao.SongDownloadStateDao;

import com.dalvetix.core.util.CorePrefManager;

public final class WynkRepositoryFactory implements dagger.internal.Factory<DownloadStateManager> {
  private final javax.inject.Provider<ItemDao2> itemDaoProvider;

  private final javax.inject.Provider<SongDownloadStateDao> downloadStateDaoProvider;

  private final javax.inject.Provider<PlaylistDownloadStateDao> mappingDaoProvider;

  private final javax.inject.Provider<CorePrefManager> utilsProvider;

  public WynkRepositoryFactory(javax.inject.Provider<ItemDao2> itemDaoProvider,
                               javax.inject.Provider<SongDownloadStateDao> downloadStateDaoProvider,
                               javax.inject.Provider<PlaylistDownloadStateDao> mappingDaoProvider,
                               javax.inject.Provider<CorePrefManager> utilsProvider) {
    this.itemDaoProvider = itemDaoProvider;
    this.downloadStateDaoProvider = downloadStateDaoProvider;
    this.mappingDaoProvider = mappingDaoProvider;
    this.utilsProvider = utilsProvider;
  }

  @Override
  public DownloadStateManager get() {
    // Providers are read in the constructor's order: item DAO, song download-state DAO, playlist
    // download-state DAO, then preferences.
    return new DownloadStateManager(itemDaoProvider.get(), downloadStateDaoProvider.get(), mappingDaoProvider.get(), utilsProvider.get());
  }

  public static WynkRepositoryFactory create(javax.inject.Provider<ItemDao2> itemDaoProvider, javax.inject.Provider<SongDownloadStateDao> downloadStateDaoProvider, javax.inject.Provider<PlaylistDownloadStateDao> mappingDaoProvider, javax.inject.Provider<CorePrefManager> utilsProvider) {
    return new WynkRepositoryFactory(itemDaoProvider, downloadStateDaoProvider, mappingDaoProvider, utilsProvider);
  }
}
