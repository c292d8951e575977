/*
 * Static setters that place a view-model factory and a launcher router into fields of a
 * SplashFragment. Each call overwrites whatever the field held, and nothing here checks for null.
 */
package com.dalvetix.music.video.features.launcher.ui;

import androidx.lifecycle.ViewModelProvider;

import com.dalvetix.music.video.di.player.factory.LauncherActivityRouter;

public final class LauncherScreenMembersInjector {
    public static void injectViewModelFactory(SplashFragment splashFragment,
                                              ViewModelProvider.Factory viewModelFactory) {
        splashFragment.viewModelFactory = viewModelFactory;
    }

    public static void injectTracker(SplashFragment splashFragment, LauncherActivityRouter launcherRouter) {
        splashFragment.launcherActivityRouter = launcherRouter;
    }
}
