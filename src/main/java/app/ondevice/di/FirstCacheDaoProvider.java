/*
 * Dagger factory that obtains the item download state DAO from the module and resolves the
 * database provider again on every get call. The static method checks the module's result and
 * throws NullPointerException with the given message if the module returned null.
 */
package app.ondevice.di;

import app.download.dao.ItemDownloadStateDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.dalvetix.data.shared.WynkDB;

import javax.inject.Provider;

/**
 * Holds the module and an unresolved database provider; neither is used until get runs.
 */
public final class FirstCacheDaoProvider implements Factory<ItemDownloadStateDao> {
  private final DownloadDaoProvider module;

  private final Provider<WynkDB> dbProvider;

  public FirstCacheDaoProvider(DownloadDaoProvider module, Provider<WynkDB> dbProvider) {
    this.module = module;
    this.dbProvider = dbProvider;
  }

  public static FirstCacheDaoProvider create(DownloadDaoProvider module,
      Provider<WynkDB> dbProvider) {
    return new FirstCacheDaoProvider(module, dbProvider);
  }

  public static ItemDownloadStateDao provideFirstCacheDao(DownloadDaoProvider module,
      WynkDB db) {
    return Preconditions.checkNotNull(module.provideItemDownloadStateDao(db), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public ItemDownloadStateDao get() {
    return provideFirstCacheDao(module, dbProvider.get());
  }
}
