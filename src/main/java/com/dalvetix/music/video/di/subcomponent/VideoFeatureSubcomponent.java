/*
 * Declares an injector for DevOptionImageFragment with its abstract builder, the type
 * QueueFragmentBuilderProvider returns.
 */
package com.dalvetix.music.video.di.subcomponent;

import com.dalvetix.music.video.devoption.DevOptionImageFragment;

import dagger.android.AndroidInjector;

public interface VideoFeatureSubcomponent extends AndroidInjector<DevOptionImageFragment> {

  abstract class VideoFeatureBuilder extends AndroidInjector.Builder<DevOptionImageFragment> {

  }
}
