package com.dalvetix.data.shared.di;

import app.task.internal.DataPreferencesManager;

/**
 * Adapts DataModule.provideDataPreferencesManager to c.a.c_2. It takes no other provider.
 */
public final class ThirdStoreFactory implements c.a.c_2<DataPreferencesManager> {
  private final DataModule dataModule;

  public ThirdStoreFactory(DataModule dataModule) {
    this.dataModule = dataModule;
  }

  public static ThirdStoreFactory create(DataModule dataModule) {
    return new ThirdStoreFactory(dataModule);
  }

  /**
   * Static so the same call works without a factory instance.
   */
  public static DataPreferencesManager provideDataPreferencesManager(DataModule dataModule) {
    DataPreferencesManager dataPreferencesManager = dataModule.provideDataPreferencesManager();
    c.a.h.a(dataPreferencesManager, "Cannot return null from " +
        "a non-@Nullable @Provides method");
    return (DataPreferencesManager)dataPreferencesManager;
  }

  @Override
  public DataPreferencesManager get() {
    return provideDataPreferencesManager(dataModule);
  }
}
