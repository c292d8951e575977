/*
 * Declares an injector for LauncherActivity with its abstract builder, the type
 * LauncherActivityBuilderProvider returns.
 */
package com.dalvetix.music.video.di.subcomponent;

import com.dalvetix.music.video.features.launcher.ui.LauncherActivity;

import dagger.android.AndroidInjector;

public interface LauncherActivitySubcomponent extends AndroidInjector<LauncherActivity> {

  abstract class LauncherActivityBuilder extends AndroidInjector.Builder<LauncherActivity> {

  }
}
