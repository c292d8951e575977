/*
 * Supplies LibraryFragmentBuilder instances under one HomeActivitySubcomponentImpl.
 */
package com.dalvetix.music.video.di;

import com.dalvetix.music.video.di.subcomponent.LibraryFragmentSubcomponent;

import javax.inject.Provider;

class VideoDetailFragmentBuilderProvider implements Provider<LibraryFragmentSubcomponent.LibraryFragmentBuilder> {
  final DaggerAppComponent.HomeActivitySubcomponentImpl component;

  VideoDetailFragmentBuilderProvider(DaggerAppComponent.HomeActivitySubcomponentImpl component) {
    this.component = component;
  }

  @Override
  public LibraryFragmentSubcomponent.LibraryFragmentBuilder get() {
    // Each call creates a new HomeMyMusicSubcomponentBuilder, typed as LibraryFragmentBuilder,
    // inside the held component; a null component throws NullPointerException.
    return component.new HomeMyMusicSubcomponentBuilder();
  }
}
