/*
 * Supplies PlayerQueueFragmentBuilder instances under the HomeActivitySubcomponentImpl passed in.
 */
package com.dalvetix.music.video.di;

import com.dalvetix.music.video.di.subcomponent.PlayerQueueFragmentSubcomponent;

import javax.inject.Provider;

class SearchFragmentBuilderProvider implements Provider<PlayerQueueFragmentSubcomponent.PlayerQueueFragmentBuilder> {
  final DaggerAppComponent.HomeActivitySubcomponentImpl component;

  SearchFragmentBuilderProvider(DaggerAppComponent.HomeActivitySubcomponentImpl component) {
    this.component = component;
  }

  @Override
  public PlayerQueueFragmentSubcomponent.PlayerQueueFragmentBuilder get() {
    // Each call creates a new PlayerQueueSubcomponentBuilder, typed as PlayerQueueFragmentBuilder,
    // as an inner instance of the held component; nothing is cached.
    return component.new PlayerQueueSubcomponentBuilder();
  }
}
