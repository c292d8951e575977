/*
 * Declares an injector for SplashFragment with its abstract builder, the type
 * LauncherFragmentBuilderProvider returns.
 */
package com.dalvetix.music.video.di.subcomponent;

import com.dalvetix.music.video.features.launcher.ui.SplashFragment;

import dagger.android.AndroidInjector;

public interface LauncherSecondFragmentSubcomponent extends AndroidInjector<SplashFragment> {

  abstract class LauncherSecondFragmentBuilder extends AndroidInjector.Builder<SplashFragment> {

  }
}
