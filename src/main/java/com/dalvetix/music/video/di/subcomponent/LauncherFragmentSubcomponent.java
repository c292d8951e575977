/*
 * Declares an injector for PermissionFragment with its abstract builder, the type
 * SettingsFragmentBuilderProvider returns.
 */
package com.dalvetix.music.video.di.subcomponent;

import com.dalvetix.music.video.features.launcher.ui.PermissionFragment;

import dagger.android.AndroidInjector;

public interface LauncherFragmentSubcomponent extends AndroidInjector<PermissionFragment> {

  abstract class LauncherFragmentBuilder extends AndroidInjector.Builder<PermissionFragment> {

  }
}
