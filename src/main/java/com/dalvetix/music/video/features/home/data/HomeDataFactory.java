/*
 * Builds a LayoutRepositoryImpl from three providers, for preferences, WynkCore and schedulers.
 * Every call to get() asks each provider for a value and passes them to the constructor in that
 * order, so whether instances are shared depends on the providers, not this class.
 */
package com.dalvetix.music.video.features.home.data;

import app.core.WynkCore;
import dagger.internal.Factory;
import com.dalvetix.core.util.AppSchedulers;
import com.dalvetix.music.video.helper.AppPrefManager;
import javax.inject.Provider;

public final class HomeDataFactory implements Factory<LayoutRepositoryImpl> {
  private final Provider<AppPrefManager> contentRepositoryProvider;

  private final Provider<WynkCore> networkHelperProvider;

  private final Provider<AppSchedulers> utilProvider;

  public HomeDataFactory(
		  Provider<AppPrefManager> contentRepositoryProvider,
		  Provider<WynkCore> networkHelperProvider,
		  Provider<AppSchedulers> utilProvider) {
    this.contentRepositoryProvider = contentRepositoryProvider;
    this.networkHelperProvider = networkHelperProvider;
    this.utilProvider = utilProvider;
  }

  @Override
  public LayoutRepositoryImpl get() {
    // Argument order must match the LayoutRepositoryImpl constructor: AppPrefManager, WynkCore,
    // AppSchedulers.
    return 
        new LayoutRepositoryImpl(
        contentRepositoryProvider.get(), networkHelperProvider.get(), utilProvider.get());
  }

  /**
   * Static shorthand for the constructor, with the same provider order.
   */
  public static HomeDataFactory create(
		  Provider<AppPrefManager> contentRepositoryProvider,
		  Provider<WynkCore> networkHelperProvider,
		  Provider<AppSchedulers> utilProvider) {
    return new HomeDataFactory(contentRepositoryProvider, networkHelperProvider, utilProvider);
  }
}
