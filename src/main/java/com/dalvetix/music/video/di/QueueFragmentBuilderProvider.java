package com.dalvetix.music.video.di;

import com.dalvetix.music.video.di.subcomponent.VideoFeatureSubcomponent;

import d.a.a_2;

/**
 * Supplies builders for VideoFeatureSubcomponent, which injects DevOptionImageFragment, nested in
 * the held HomeActivity subcomponent.
 */
class QueueFragmentBuilderProvider implements a_2<VideoFeatureSubcomponent.VideoFeatureBuilder> {
  final DaggerAppComponent.HomeActivitySubcomponentImpl component;

  QueueFragmentBuilderProvider(DaggerAppComponent.HomeActivitySubcomponentImpl component) {
    this.component = component;
  }

  @Override
  public VideoFeatureSubcomponent.VideoFeatureBuilder get() {
    return component.new VideoFeatureBuilderImpl();
  }
}
