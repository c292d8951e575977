/*
 * Static setters for three BaseActivity fields, each a plain assignment: injectSessionManager
 * stores the FragmentNavigator in bottomNavUtils, injectEventTracker stores the ActivityRouter in
 * nav, and injectAppPreferences stores the CorePrefManager.
 */
package com.dalvetix.music.video.events;

import com.dalvetix.core.util.CorePrefManager;
import com.dalvetix.music.video.helper.ActivityRouter;
import com.dalvetix.music.video.helper.FragmentNavigator;

public final class ScreenMembersInjector {
  public static void injectSessionManager(BaseActivity instance,
      FragmentNavigator bottomNavUtils) {
    instance.bottomNavUtils = bottomNavUtils;
  }

  public static void injectEventTracker(BaseActivity instance, ActivityRouter nav) {
    instance.nav = nav;
  }

  public static void injectAppPreferences(BaseActivity instance, CorePrefManager corePrefManager) {
    instance.corePrefManager = corePrefManager;
  }
}
