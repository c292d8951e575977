package com.dalvetix.data.shared;

import app.content.repository.ItemDao2;
import app.download.dao.PlaylistDownloadStateDao;
import app.download.dao.SongDownloadStateDao;

import com.dalvetix.core.util.CorePrefManager;

/**
 * Builds a new DownloadStateManager on each get(), taking every dependency from its provider at
 * that moment.
 */
public final class WynkRepositoryFactory implements c.a.c_2<DownloadStateManager> {
  private final d.a.a_2<ItemDao2> itemDaoProvider;

  private final d.a.a_2<SongDownloadStateDao> downloadStateDaoProvider;

  private final d.a.a_2<PlaylistDownloadStateDao> mappingDaoProvider;

  private final d.a.a_2<CorePrefManager> utilsProvider;

  public WynkRepositoryFactory(d.a.a_2<ItemDao2> itemDaoProvider,
                               d.a.a_2<SongDownloadStateDao> downloadStateDaoProvider,
                               d.a.a_2<PlaylistDownloadStateDao> mappingDaoProvider,
                               d.a.a_2<CorePrefManager> utilsProvider) {
    this.itemDaoProvider = itemDaoProvider;
    this.downloadStateDaoProvider = downloadStateDaoProvider;
    this.mappingDaoProvider = mappingDaoProvider;
    this.utilsProvider = utilsProvider;
  }

  @Override
  public DownloadStateManager get() {
    // The argument order must match the DownloadStateManager constructor: item DAO, song state
    // DAO, playlist state DAO, then preferences.
    return new DownloadStateManager(itemDaoProvider.get(), downloadStateDaoProvider.get(), mappingDaoProvider.get(), utilsProvider.get());
  }

  /**
   * Static entry point, equivalent to calling the constructor.
   */
  public static WynkRepositoryFactory create(d.a.a_2<ItemDao2> itemDaoProvider, d.a.a_2<SongDownloadStateDao> downloadStateDaoProvider, d.a.a_2<PlaylistDownloadStateDao> mappingDaoProvider, d.a.a_2<CorePrefManager> utilsProvider) {
    return new WynkRepositoryFactory(itemDaoProvider, downloadStateDaoProvider, mappingDaoProvider, utilsProvider);
  }
}
