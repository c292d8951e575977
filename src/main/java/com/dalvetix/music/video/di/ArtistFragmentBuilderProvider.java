package com.dalvetix.music.video.di;

import com.dalvetix.music.video.di.subcomponent.SearchFragmentSubcomponent;

import d.a.a_2;

/**
 * Supplies builders for SearchFragmentSubcomponent, which injects SearchFragment, nested in the
 * held HomeActivity subcomponent instance.
 */
class ArtistFragmentBuilderProvider implements a_2<SearchFragmentSubcomponent.SearchFragmentBuilder> {
  final DaggerAppComponent.HomeActivitySubcomponentImpl component;

  ArtistFragmentBuilderProvider(DaggerAppComponent.HomeActivitySubcomponentImpl component) {
    this.component = component;
  }

  @Override
  public SearchFragmentSubcomponent.SearchFragmentBuilder get() {
    return component.new SearchFragmentBuilderImpl();
  }
}
