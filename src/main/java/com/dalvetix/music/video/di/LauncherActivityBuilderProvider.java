/*
 * Supplies LauncherActivityBuilder instances from the top-level DaggerAppComponent given to the
 * constructor.
 */
package com.dalvetix.music.video.di;

import com.dalvetix.music.video.di.subcomponent.LauncherActivitySubcomponent;

import javax.inject.Provider;

class LauncherActivityBuilderProvider implements Provider<LauncherActivitySubcomponent.LauncherActivityBuilder> {
  final DaggerAppComponent component;

  LauncherActivityBuilderProvider(DaggerAppComponent component) {
    this.component = component;
  }

  @Override
  public LauncherActivitySubcomponent.LauncherActivityBuilder get() {
    // A new LauncherActivitySubcomponentBuilder is created on every call, so callers never share a
    // builder object.
    return component.new LauncherActivitySubcomponentBuilder();
  }
}
