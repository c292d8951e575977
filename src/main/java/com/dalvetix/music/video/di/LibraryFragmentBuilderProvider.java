/*
 * Supplies VideoDetailFragmentBuilder instances under the HomeActivitySubcomponentImpl passed in.
 */
package com.dalvetix.music.video.di;

import com.dalvetix.music.video.di.subcomponent.VideoDetailFragmentSubcomponent;

import javax.inject.Provider;

class LibraryFragmentBuilderProvider implements Provider<VideoDetailFragmentSubcomponent.VideoDetailFragmentBuilder> {
  final DaggerAppComponent.HomeActivitySubcomponentImpl component;

  LibraryFragmentBuilderProvider(DaggerAppComponent.HomeActivitySubcomponentImpl component) {
    this.component = component;
  }

  @Override
  public VideoDetailFragmentSubcomponent.VideoDetailFragmentBuilder get() {
    // Each call creates a new HomeRecommendationSubcomponentBuilder, typed as
    // VideoDetailFragmentBuilder, inside the held component; a null component fails here with
    // NullPointerException.
    return component.new HomeRecommendationSubcomponentBuilder();
  }
}
