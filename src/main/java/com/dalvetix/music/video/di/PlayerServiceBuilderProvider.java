/*
 * Supplies PlayerServiceBuilder instances from the top-level DaggerAppComponent passed to the
 * constructor.
 */
package com.dalvetix.music.video.di;

import com.dalvetix.music.video.di.subcomponent.PlayerServiceSubcomponent;

import javax.inject.Provider;

class PlayerServiceBuilderProvider implements Provider<PlayerServiceSubcomponent.PlayerServiceBuilder> {
  final DaggerAppComponent component;

  PlayerServiceBuilderProvider(DaggerAppComponent component) {
    this.component = component;
  }

  @Override
  public PlayerServiceSubcomponent.PlayerServiceBuilder get() {
    // Every call creates a new PlayerServiceSubcomponentBuilder inside that component.
    return component.new PlayerServiceSubcomponentBuilder();
  }
}
