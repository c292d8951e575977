package com.dalvetix.music.video.di;

import com.dalvetix.music.video.di.subcomponent.HomeFragmentSubcomponent;

import d.a.a_2;

/**
 * Supplies HomeTrendingFragment injector builders nested under one HomeActivity subcomponent, not
 * the app component directly.
 */
class HomeFragmentBuilderProvider implements a_2<HomeFragmentSubcomponent.HomeFragmentBuilder> {
  final DaggerAppComponent.HomeActivitySubcomponentImpl component;

  HomeFragmentBuilderProvider(DaggerAppComponent.HomeActivitySubcomponentImpl component) {
    this.component = component;
  }

  @Override
  public HomeFragmentSubcomponent.HomeFragmentBuilder get() {
    return component.new HomeFragmentBuilderImpl();
  }
}
