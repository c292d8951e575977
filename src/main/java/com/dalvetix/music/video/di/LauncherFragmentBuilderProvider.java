package com.dalvetix.music.video.di;

import com.dalvetix.music.video.di.subcomponent.LauncherSecondFragmentSubcomponent;

import d.a.a_2;

/**
 * Supplies builders for LauncherSecondFragmentSubcomponent, which injects SplashFragment, nested
 * in one LauncherActivity subcomponent so its bindings are visible.
 */
class LauncherFragmentBuilderProvider implements a_2<LauncherSecondFragmentSubcomponent.LauncherSecondFragmentBuilder> {
  final DaggerAppComponent.LauncherActivitySubcomponentImpl component;

  LauncherFragmentBuilderProvider(DaggerAppComponent.LauncherActivitySubcomponentImpl component) {
    this.component = component;
  }

  @Override
  public LauncherSecondFragmentSubcomponent.LauncherSecondFragmentBuilder get() {
    return component.new LauncherSecondFragmentBuilderImpl();
  }
}
