package com.dalvetix.music.video.di;

import com.dalvetix.music.video.di.subcomponent.VideoDetailFragmentSubcomponent;

import d.a.a_2;

/**
 * Supplies builders for VideoDetailFragmentSubcomponent, which injects HelpSupportFragment, nested
 * in the held HomeActivity subcomponent; one per call.
 */
class LibraryFragmentBuilderProvider implements a_2<VideoDetailFragmentSubcomponent.VideoDetailFragmentBuilder> {
  final DaggerAppComponent.HomeActivitySubcomponentImpl component;

  LibraryFragmentBuilderProvider(DaggerAppComponent.HomeActivitySubcomponentImpl component) {
    this.component = component;
  }

  @Override
  public VideoDetailFragmentSubcomponent.VideoDetailFragmentBuilder get() {
    return component.new VideoDetailFragmentBuilderImpl();
  }
}
