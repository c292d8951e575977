/*
 * Dagger factory that obtains the song download state DAO from the module and resolves the
 * database provider again on every get call. The static method checks the module's result and
 * throws NullPointerException with the given message if the module returned null.
 */
package app.ondevice.di;

import app.download.dao.SongDownloadStateDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.dalvetix.data.shared.WynkDB;

import javax.inject.Provider;

/**
 * Holds the module and an unresolved database provider; neither is used until get runs.
 */
public final class ThirdCacheDaoProvider implements Factory<SongDownloadStateDao> {
  private final DownloadDaoProvider module;

  private final Provider<WynkDB> dbProvider;

  public ThirdCacheDaoProvider(DownloadDaoProvider module, Provider<WynkDB> dbProvider) {
    this.module = module;
    this.dbProvider = dbProvider;
  }

  public static ThirdCacheDaoProvider create(DownloadDaoProvider module,
      Provider<WynkDB> dbProvider) {
    return new ThirdCacheDaoProvider(module, dbProvider);
  }

  public static SongDownloadStateDao provideThirdCacheDao(DownloadDaoProvider module,
      WynkDB db) {
    return Preconditions.checkNotNull(module.provideSongDownloadStateDao(db), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public SongDownloadStateDao get() {
    return provideThirdCacheDao(module, dbProvider.get());
  }
}
