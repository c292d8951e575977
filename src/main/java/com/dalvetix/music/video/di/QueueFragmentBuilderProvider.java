/*
 * Supplies VideoFeatureBuilder instances under one HomeActivitySubcomponentImpl kept in a final
 * field.
 */
package com.dalvetix.music.video.di;

import com.dalvetix.music.video.di.subcomponent.VideoFeatureSubcomponent;

import javax.inject.Provider;

class QueueFragmentBuilderProvider implements Provider<VideoFeatureSubcomponent.VideoFeatureBuilder> {
  final DaggerAppComponent.HomeActivitySubcomponentImpl component;

  QueueFragmentBuilderProvider(DaggerAppComponent.HomeActivitySubcomponentImpl component) {
    this.component = component;
  }

  @Override
  public VideoFeatureSubcomponent.VideoFeatureBuilder get() {
    // Each call creates a new PlayerSubcomponentBuilder, typed as VideoFeatureBuilder, bound to
    // the held component.
    return component.new PlayerSubcomponentBuilder();
  }
}
