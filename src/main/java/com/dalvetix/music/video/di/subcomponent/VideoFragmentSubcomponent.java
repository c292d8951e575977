/*
 * Declares an injector for DetailFragment with its abstract builder, the type
 * PlayerFragmentBuilderProvider returns.
 */
package com.dalvetix.music.video.di.subcomponent;

import com.dalvetix.music.video.detail.ui.DetailFragment;

import dagger.android.AndroidInjector;

public interface VideoFragmentSubcomponent extends AndroidInjector<DetailFragment> {

  abstract class VideoFragmentBuilder extends AndroidInjector.Builder<DetailFragment> {

  }
}
