/*
 * Provides the OnDeviceMapStateDao binding: each get call takes a WynkDB from its provider and
 * hands it to OnDeviceModule.provideOnDeviceMapStateDao.
 */
package app.di.data;

import com.dalvetix.data.shared.WynkDB;
import app.ondevice.dao.OnDeviceMapStateDao;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DaoFactory implements Factory<OnDeviceMapStateDao> {
  private final OnDeviceModule module;

  private final Provider<WynkDB> wynkDbProvider;

  public DaoFactory(OnDeviceModule module, Provider<WynkDB> wynkDbProvider) {
    this.module = module;
    this.wynkDbProvider = wynkDbProvider;
  }

  @Override
  public OnDeviceMapStateDao get() {
    return provideDao(module, wynkDbProvider.get());
  }

  public static DaoFactory create(OnDeviceModule module, Provider<WynkDB> wynkDbProvider) {
    return new DaoFactory(module, wynkDbProvider);
  }

  public static OnDeviceMapStateDao provideDao(OnDeviceModule instance, WynkDB wynkDB) {
    // checkNotNull throws a NullPointerException with this message when the module returns null,
    // so get either yields a DAO or throws.
    return Preconditions.checkNotNull(instance.provideOnDeviceMapStateDao(wynkDB), "Cannot return null from a non-@Nullable @Provides method");
  }
}
