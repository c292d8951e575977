/*
 * Declares an injector for HomeActivity and the abstract builder type HomeActivityBuilderProvider
 * returns.
 */
package com.dalvetix.music.video.di.subcomponent;

import com.dalvetix.music.video.features.home.ui.HomeActivity;

import dagger.android.AndroidInjector;

public interface HomeActivitySubcomponent extends AndroidInjector<HomeActivity> {

  abstract class HomeActivityBuilder extends AndroidInjector.Builder<HomeActivity> {

  }
}
