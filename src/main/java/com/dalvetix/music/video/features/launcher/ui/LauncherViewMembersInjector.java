/*
 * Static setters that fill three fields of a PermissionFragment: its view-model factory, its
 * router and its preference manager. Each setter writes one separate field directly, so they can
 * run in any order.
 */
package com.dalvetix.music.video.features.launcher.ui;

import androidx.lifecycle.ViewModelProvider;

import com.dalvetix.core.util.CorePrefManager;
import com.dalvetix.music.video.di.player.factory.LauncherActivityRouter;

public final class LauncherViewMembersInjector {

    public static void injectViewModelFactory(PermissionFragment permissionFragment,
                                              ViewModelProvider.Factory viewModelFactory) {
        permissionFragment.viewModelFactory = viewModelFactory;
    }

    public static void injectTracker(PermissionFragment permissionFragment, LauncherActivityRouter launcherRouter) {
        permissionFragment.router = launcherRouter;
    }

    /**
     * The parameter named tracker is stored as corePrefManager.
     */
    public static void injectCoreUtil(PermissionFragment permissionFragment, CorePrefManager tracker) {
        permissionFragment.corePrefManager = tracker;
    }
}
