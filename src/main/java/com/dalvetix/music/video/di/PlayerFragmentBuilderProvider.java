/*
 * Supplies VideoFragmentBuilder instances under one HomeActivitySubcomponentImpl.
 */
package com.dalvetix.music.video.di;

import com.dalvetix.music.video.di.subcomponent.VideoFragmentSubcomponent;

import javax.inject.Provider;

class PlayerFragmentBuilderProvider implements Provider<VideoFragmentSubcomponent.VideoFragmentBuilder> {
  final DaggerAppComponent.HomeActivitySubcomponentImpl component;

  PlayerFragmentBuilderProvider(DaggerAppComponent.HomeActivitySubcomponentImpl component) {
    this.component = component;
  }

  @Override
  public VideoFragmentSubcomponent.VideoFragmentBuilder get() {
    // Each call creates a new HomeDialogSubcomponentBuilder, typed as VideoFragmentBuilder, as an
    // inner instance of the held component, so nothing is cached between calls.
    return component.new HomeDialogSubcomponentBuilder();
  }
}
