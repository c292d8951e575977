/*
 * Supplies ArtistFragmentBuilder instances under the HomeActivitySubcomponentImpl given to the
 * constructor.
 */
package com.dalvetix.music.video.di;

import com.dalvetix.music.video.di.subcomponent.ArtistFragmentSubcomponent;

import javax.inject.Provider;

class VideoFragmentBuilderProvider implements Provider<ArtistFragmentSubcomponent.ArtistFragmentBuilder> {
  final DaggerAppComponent.HomeActivitySubcomponentImpl component;

  VideoFragmentBuilderProvider(DaggerAppComponent.HomeActivitySubcomponentImpl component) {
    this.component = component;
  }

  @Override
  public ArtistFragmentSubcomponent.ArtistFragmentBuilder get() {
    // Each call creates a new HomeChartSubcomponentBuilder, typed as ArtistFragmentBuilder, as an
    // inner instance of the held component.
    return component.new HomeChartSubcomponentBuilder();
  }
}
