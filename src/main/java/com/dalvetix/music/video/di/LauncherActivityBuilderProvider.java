package com.dalvetix.music.video.di;

import com.dalvetix.music.video.di.subcomponent.LauncherActivitySubcomponent;

import d.a.a_2;

/**
 * Hands out LauncherActivity injector builders bound to this app component; every get() creates a
 * fresh one.
 */
class LauncherActivityBuilderProvider implements a_2<LauncherActivitySubcomponent.LauncherActivityBuilder> {
  final DaggerAppComponent component;

  LauncherActivityBuilderProvider(DaggerAppComponent component) {
    this.component = component;
  }

  @Override
  public LauncherActivitySubcomponent.LauncherActivityBuilder get() {
    return component.new LauncherActivityBuilderImpl();
  }
}
