package com.dalvetix.music.video.features.launcher.ui;

import androidx.lifecycle.H;

import com.dalvetix.music.video.di.player.factory.LauncherActivityRouter;

/**
 * Static setters that fill SplashFragment fields. The fragment holds no values until these run.
 */
public final class LauncherScreenMembersInjector implements c.b_2<SplashFragment> {
    public static void injectViewModelFactory(SplashFragment splashFragment,
                                              H.b_2 viewModelFactory) {
        splashFragment.viewModelFactory = viewModelFactory;
    }

    /**
     * Stores the router in launcherActivityRouter despite the method name.
     */
    public static void injectTracker(SplashFragment splashFragment, LauncherActivityRouter launcherRouter) {
        splashFragment.launcherActivityRouter = launcherRouter;
    }
}
