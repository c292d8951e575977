/*
 * Builds ItemRepositoryImpl objects for dependency injection: the constructor or create stores six
 * providers, and each get() asks every provider for a value and passes the six values positionally
 * to the ItemRepositoryImpl constructor. Nothing is cached here, so every get() call constructs a
 * new repository.
 */
package app.content.repository;

import android.app.Application;
import network.api.ContentApiService;
import network.api.RecommendationApiService;
import com.dalvetix.core.util.AppSchedulers;
import com.dalvetix.core.util.CorePrefManager;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ItemRepositoryFactory implements Factory<ItemRepositoryImpl> {
  private final Provider<CorePrefManager> preferenceStore;

  /**
   * cacheStore yields a ContentApiService and downloadStore a RecommendationApiService; go by
   * these type parameters when wiring.
   */
  private final Provider<ContentApiService> cacheStore;

  private final Provider<RecommendationApiService> downloadStore;

  private final Provider<ItemDao2> itemDao;

  private final Provider<AppSchedulers> appUtils;

  private final Provider<Application> application;

  public ItemRepositoryFactory(
      Provider<CorePrefManager> preferenceStore,
      Provider<ContentApiService> cacheStore,
      Provider<RecommendationApiService> downloadStore,
      Provider<ItemDao2> itemDao,
      Provider<AppSchedulers> appUtils,
      Provider<Application> application) {
    this.preferenceStore = preferenceStore;
    this.cacheStore = cacheStore;
    this.downloadStore = downloadStore;
    this.itemDao = itemDao;
    this.appUtils = appUtils;
    this.application = application;
  }

  public static ItemRepositoryFactory create(
      Provider<CorePrefManager> preferenceStore,
      Provider<ContentApiService> cacheStore,
      Provider<RecommendationApiService> downloadStore,
      Provider<ItemDao2> itemDao,
      Provider<AppSchedulers> appUtils,
      Provider<Application> application) {
    return new ItemRepositoryFactory(preferenceStore, cacheStore, downloadStore, itemDao, appUtils, application);
  }

  @Override
  public ItemRepositoryImpl get() {
    // Java evaluates arguments left to right, so the providers are asked in field order; a null
    // provider fails here with NullPointerException, not in the constructor, which stores them
    // unchecked.
    return new ItemRepositoryImpl(preferenceStore.get(), cacheStore.get(), downloadStore.get(), itemDao.get(), appUtils.get(), application.get());
  }
}
