package com.dalvetix.music.video.di;

import com.dalvetix.music.video.di.subcomponent.ArtistFragmentSubcomponent;

import d.a.a_2;

/**
 * Supplies builders for ArtistFragmentSubcomponent, which injects MyMusicFragment, under the held
 * HomeActivity subcomponent.
 */
class VideoFragmentBuilderProvider implements a_2<ArtistFragmentSubcomponent.ArtistFragmentBuilder> {
  final DaggerAppComponent.HomeActivitySubcomponentImpl component;

  VideoFragmentBuilderProvider(DaggerAppComponent.HomeActivitySubcomponentImpl component) {
    this.component = component;
  }

  @Override
  public ArtistFragmentSubcomponent.ArtistFragmentBuilder get() {
    return component.new ArtistFragmentBuilderImpl();
  }
}
