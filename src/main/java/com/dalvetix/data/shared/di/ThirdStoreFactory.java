/*
 * Creates DataPreferencesManager from SharedModule alone, with no provider inputs. Each get()
 * calls the module again; the component's DoubleCheck wrapper shares one instance among the media
 * scanner, the on-device map manager and WynkData.
 */
package com.dalvetix.data.shared.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.task.internal.DataPreferencesManager;

/**
 * Adapts SharedModule.provideDataPreferencesManager to Factory. It takes no other provider.
 */
public final class ThirdStoreFactory implements Factory<DataPreferencesManager> {
  private final SharedModule dataModule;

  public ThirdStoreFactory(SharedModule dataModule) {
    this.dataModule = dataModule;
  }

  public static ThirdStoreFactory create(SharedModule dataModule) {
    return new ThirdStoreFactory(dataModule);
  }

  /**
   * checkNotNull turns a null from the module into an exception before the cast and return.
   */
  public static DataPreferencesManager provideDataPreferencesManager(SharedModule dataModule) {
    DataPreferencesManager dataPreferencesManager = dataModule.provideDataPreferencesManager();
    Preconditions.checkNotNull(dataPreferencesManager, "Cannot return null from " +
        "a non-@Nullable @Provides method");
    return (DataPreferencesManager)dataPreferencesManager;
  }

  @Override
  public DataPreferencesManager get() {
    return provideDataPreferencesManager(dataModule);
  }
}
