/*
 * Declares an injector for HomeTrendingFragment with its abstract builder, the type
 * HomeFragmentBuilderProvider returns.
 */
package com.dalvetix.music.video.di.subcomponent;

import com.dalvetix.music.video.features.home.ui.HomeTrendingFragment;

import dagger.android.AndroidInjector;

public interface HomeFragmentSubcomponent extends AndroidInjector<HomeTrendingFragment> {

  abstract class HomeFragmentBuilder extends AndroidInjector.Builder<HomeTrendingFragment> {

  }
}
