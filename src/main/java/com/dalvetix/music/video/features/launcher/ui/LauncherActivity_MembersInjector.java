/*
 * Static setters that write a view-model factory and a router straight into fields of an existing
 * LauncherActivity. Those fields must be reachable from this package, and each call overwrites
 * whatever the field held.
 */
package com.dalvetix.music.video.features.launcher.ui;

import androidx.lifecycle.ViewModelProvider;

import com.dalvetix.music.video.di.player.factory.LauncherActivityRouter;

public final class LauncherActivity_MembersInjector {
    public static void injectViewModelFactory(LauncherActivity launcherActivity,
                                              ViewModelProvider.Factory viewModelFactory) {
        launcherActivity.viewModelFactory = viewModelFactory;
    }

    public static void injectTracker(LauncherActivity launcherActivity,
                                     LauncherActivityRouter launcherRouter) {
        launcherActivity.launcherActivityRouter = launcherRouter;
    }
}
