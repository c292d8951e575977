/*
 * Hands out builders for SearchFragmentSubcomponent, each one tied to the
 * HomeActivitySubcomponentImpl given at construction.
 */
package com.dalvetix.music.video.di;

import com.dalvetix.music.video.di.subcomponent.SearchFragmentSubcomponent;

import javax.inject.Provider;

class ArtistFragmentBuilderProvider implements Provider<SearchFragmentSubcomponent.SearchFragmentBuilder> {
  final DaggerAppComponent.HomeActivitySubcomponentImpl component;

  ArtistFragmentBuilderProvider(DaggerAppComponent.HomeActivitySubcomponentImpl component) {
    this.component = component;
  }

  @Override
  public SearchFragmentSubcomponent.SearchFragmentBuilder get() {
    // Each call makes a new HomeSearchSubcomponentBuilder bound to the held component as its
    // enclosing instance.
    return component.new HomeSearchSubcomponentBuilder();
  }
}
