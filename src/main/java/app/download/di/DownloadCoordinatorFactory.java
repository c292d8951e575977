/*
 * Dagger Factory for DownloadRepository, holding one provider per constructor dependency: three
 * DAOs, the item DAO, the item repository, the download manager, a state manager and the
 * schedulers. get() draws a value from each provider and passes them in the constructor's order.
 * Each get() call builds a new DownloadRepository. Whether the dependencies it receives are shared
 * depends on how their providers are scoped.
 */
package app.download.di;

import app.content.repository.ItemDao2;
import app.content.repository.ItemRepositoryImpl;
import app.download.dao.ItemDownloadStateDao;
import app.download.dao.PlaylistDownloadStateDao;
import app.download.dao.SongDownloadStateDao;

import com.dalvetix.core.util.AppSchedulers;
import com.dalvetix.data.shared.DownloadStateManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DownloadCoordinatorFactory
  implements Factory<DownloadRepository>
{
  private final Provider<ItemDao2> itemDaoProvider;
  private final Provider<PlaylistDownloadStateDao> jobProvider;
  private final Provider<ItemDownloadStateDao> handlerProvider;
  private final Provider<DownloadManager> managerProvider;
  private final Provider<ItemRepositoryImpl> itemRepositoryProvider;
  private final Provider<SongDownloadStateDao> stateProvider;
  private final Provider<DownloadStateManager> statusProvider;
  private final Provider<AppSchedulers> utilProvider;
  
  /**
   * Parameter order follows the DownloadRepository constructor, not the order in which the fields
   * are declared, and create takes the same order.
   */
  public DownloadCoordinatorFactory(Provider<SongDownloadStateDao> stateProvider, Provider<PlaylistDownloadStateDao> jobProvider, Provider<ItemDownloadStateDao> handlerProvider, Provider<ItemDao2> itemDaoProvider, Provider<ItemRepositoryImpl> itemRepositoryProvider, Provider<DownloadManager> managerProvider, Provider<DownloadStateManager> statusProvider, Provider<AppSchedulers> utilProvider)
  {
    this.stateProvider = stateProvider;
    this.jobProvider = jobProvider;
    this.handlerProvider = handlerProvider;
    this.itemDaoProvider = itemDaoProvider;
    this.itemRepositoryProvider = itemRepositoryProvider;
    this.managerProvider = managerProvider;
    this.statusProvider = statusProvider;
    this.utilProvider = utilProvider;
  }
  
  /**
   * Static entry point that takes the same arguments as the constructor and returns a new factory.
   */
  public static DownloadCoordinatorFactory create(Provider<SongDownloadStateDao> stateProvider, Provider<PlaylistDownloadStateDao> jobProvider, Provider<ItemDownloadStateDao> handlerProvider, Provider<ItemDao2> itemDaoProvider, Provider<ItemRepositoryImpl> itemRepositoryProvider, Provider<DownloadManager> managerProvider, Provider<DownloadStateManager> statusProvider, Provider<AppSchedulers> utilProvider)
  {
    return new DownloadCoordinatorFactory(stateProvider, jobProvider, handlerProvider, itemDaoProvider, itemRepositoryProvider, managerProvider, statusProvider, utilProvider);
  }
  
  @Override
  public DownloadRepository get()
  {
    // Each provider is queried once per call, in argument order, from the state DAO first to the
    // schedulers last.
    return new DownloadRepository(this.stateProvider.get(), this.jobProvider.get(), this.handlerProvider.get(), this.itemDaoProvider.get(), this.itemRepositoryProvider.get(), this.managerProvider.get(), this.statusProvider.get(), this.utilProvider.get());
  }
}
