/*
 * Dagger factory that obtains the playlist download state DAO from the module and resolves the
 * database provider again on every get call. The static method checks the module's result and
 * throws NullPointerException with the given message if the module returned null.
 */
package app.ondevice.di;

import app.download.dao.PlaylistDownloadStateDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.dalvetix.data.shared.WynkDB;

import javax.inject.Provider;

/**
 * Holds the module and an unresolved database provider; neither is used until get runs.
 */
public final class SecondCacheDaoProvider implements Factory<PlaylistDownloadStateDao> {
  private final DownloadDaoProvider module;

  private final Provider<WynkDB> dbProvider;

  public SecondCacheDaoProvider(DownloadDaoProvider module, Provider<WynkDB> dbProvider) {
    this.module = module;
    this.dbProvider = dbProvider;
  }

  public static SecondCacheDaoProvider create(DownloadDaoProvider module,
      Provider<WynkDB> dbProvider) {
    return new SecondCacheDaoProvider(module, dbProvider);
  }

  public static PlaylistDownloadStateDao provideSecondCacheDao(DownloadDaoProvider module,
      WynkDB db) {
    return Preconditions.checkNotNull(module.providePlaylistDownloadStateDao(db), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public PlaylistDownloadStateDao get() {
    return provideSecondCacheDao(module, dbProvider.get());
  }
}
