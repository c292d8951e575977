/*
 * Static setters that each write one dependency into a field of a WynkApplication. They return
 * nothing and check nothing, and they can be called in any order; a second call overwrites the
 * first.
 */
package com.dalvetix.music.video;

import app.download.WynkData;

import com.dalvetix.core.util.CorePrefManager;
import com.dalvetix.music.video.helper.AppPrefManager;

public final class WynkApplication_MembersInjector {
  /**
   * Despite its name, this sets the wynkData field.
   */
  public static void injectExecutor(WynkApplication instance, WynkData dataManager) {
    instance.wynkData = dataManager;
  }

  public static void injectLifecycleObserver(WynkApplication instance,
      AppLifecycleObserver appLifecycleObserver) {
    instance.appLifecycleObserver = appLifecycleObserver;
  }

  /**
   * injectAppSettings stores the AppPrefManager, while injectAppPreferences stores the
   * CorePrefManager.
   */
  public static void injectAppSettings(WynkApplication instance, AppPrefManager appPrefManager) {
    instance.appPrefManager = appPrefManager;
  }

  public static void injectAppPreferences(WynkApplication instance,
      CorePrefManager corePrefManager) {
    instance.corePrefManager = corePrefManager;
  }
}
