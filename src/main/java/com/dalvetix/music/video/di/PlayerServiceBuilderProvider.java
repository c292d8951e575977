package com.dalvetix.music.video.di;

import com.dalvetix.music.video.di.subcomponent.PlayerServiceSubcomponent;

import d.a.a_2;

/**
 * Builds PlayerService injectors from the app component; a service, not an activity, is the seed.
 */
class PlayerServiceBuilderProvider implements a_2<PlayerServiceSubcomponent.PlayerServiceBuilder> {
  final DaggerAppComponent component;

  PlayerServiceBuilderProvider(DaggerAppComponent component) {
    this.component = component;
  }

  @Override
  public PlayerServiceSubcomponent.PlayerServiceBuilder get() {
    return component.new PlayerServiceBuilderImpl();
  }
}
