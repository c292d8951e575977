/*
 * Static setters that write the Application and ActivityNavigator into a BaseDownloadFragment's
 * fields; injectDataSource is the one that sets baseActivityRouter.
 */
package com.dalvetix.music.video.events;

import android.app.Application;

public final class AppServiceMembersInjector {
  public static void injectApplication(BaseDownloadFragment instance, Application application) {
    instance.application = application;
  }

  public static void injectDataSource(BaseDownloadFragment instance,
      ActivityNavigator baseActivityRouter) {
    instance.baseActivityRouter = baseActivityRouter;
  }
}
