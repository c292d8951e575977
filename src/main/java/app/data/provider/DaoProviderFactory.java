/*
 * Dagger Factory that yields the ItemDao2 by asking DownloadDaoProvider.provideItemDao for it,
 * with a database drawn from the injected provider. get() fetches the database on every call and
 * goes through the static provideDao, which other callers can use directly with a database they
 * already hold.
 */
package app.data.provider;

import app.content.repository.ItemDao2;

import com.dalvetix.data.shared.WynkDB;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaoProviderFactory
  implements Factory<ItemDao2>
{
  private final DownloadDaoProvider module;
  private final Provider<WynkDB> dbProvider;
  
  public DaoProviderFactory(DownloadDaoProvider module, Provider<WynkDB> dbProvider)
  {
    this.module = module;
    this.dbProvider = dbProvider;
  }
  
  public static DaoProviderFactory create(DownloadDaoProvider module, Provider<WynkDB> dbProvider)
  {
    return new DaoProviderFactory(module, dbProvider);
  }
  
  public static ItemDao2 provideDao(DownloadDaoProvider module, WynkDB db)
  {
    return Preconditions.checkNotNull(module.provideItemDao(db), "Cannot return null from a non-@Nullable @Provides method");
  }
  
  @Override
  public ItemDao2 get()
  {
    return provideDao(this.module, this.dbProvider.get());
  }
}
