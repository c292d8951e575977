/*
 * Builds ItemSyncer objects from three providers: get() asks each for a value, in the order item
 * repository, DataApiService, DownloadStateManager, and constructs a new ItemSyncer on every call
 * without caching.
 */
package app.content.repository;

import network.api.DataApiService;
import com.dalvetix.data.shared.DownloadStateManager;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class QueueRepositoryFactory implements Factory<ItemSyncer> {
  private final Provider<ItemRepositoryImpl> itemRepository;

  /**
   * cache yields a DataApiService and sharedPrefs a DownloadStateManager.
   */
  private final Provider<DataApiService> cache;

  private final Provider<DownloadStateManager> sharedPrefs;

  public QueueRepositoryFactory(Provider<ItemRepositoryImpl> itemRepository, Provider<DataApiService> cache, Provider<DownloadStateManager> sharedPrefs) {
    this.itemRepository = itemRepository;
    this.cache = cache;
    this.sharedPrefs = sharedPrefs;
  }

  public static QueueRepositoryFactory create(Provider<ItemRepositoryImpl> itemRepository, Provider<DataApiService> cache, Provider<DownloadStateManager> sharedPrefs) {
    return new QueueRepositoryFactory(itemRepository, cache, sharedPrefs);
  }

  @Override
  public ItemSyncer get() {
    return new ItemSyncer(itemRepository.get(), cache.get(), sharedPrefs.get());
  }
}
