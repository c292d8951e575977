/*
 * Supplies HomeActivityBuilder instances from the top-level DaggerAppComponent held in its field.
 */
package com.dalvetix.music.video.di;

import com.dalvetix.music.video.di.subcomponent.HomeActivitySubcomponent;

import javax.inject.Provider;

class HomeActivityBuilderProvider implements Provider<HomeActivitySubcomponent.HomeActivityBuilder> {
  final DaggerAppComponent component;

  HomeActivityBuilderProvider(DaggerAppComponent component) {
    this.component = component;
  }

  @Override
  public HomeActivitySubcomponent.HomeActivityBuilder get() {
    // No builder is cached; every call creates a new HomeActivitySubcomponentBuilder inside that
    // component.
    return component.new HomeActivitySubcomponentBuilder();
  }
}
