/*
 * Supplies HomeFragmentBuilder instances that belong to one HomeActivitySubcomponentImpl.
 */
package com.dalvetix.music.video.di;

import com.dalvetix.music.video.di.subcomponent.HomeFragmentSubcomponent;

import javax.inject.Provider;

class HomeFragmentBuilderProvider implements Provider<HomeFragmentSubcomponent.HomeFragmentBuilder> {
  final DaggerAppComponent.HomeActivitySubcomponentImpl component;

  HomeFragmentBuilderProvider(DaggerAppComponent.HomeActivitySubcomponentImpl component) {
    this.component = component;
  }

  @Override
  public HomeFragmentSubcomponent.HomeFragmentBuilder get() {
    // Each call creates a new HomeProfileSubcomponentBuilder, typed as HomeFragmentBuilder, as an
    // inner instance of the held component.
    return component.new HomeProfileSubcomponentBuilder();
  }
}
