/*
 * Supplies LauncherSecondFragmentBuilder instances under one LauncherActivitySubcomponentImpl held
 * in a final field.
 */
package com.dalvetix.music.video.di;

import com.dalvetix.music.video.di.subcomponent.LauncherSecondFragmentSubcomponent;

import javax.inject.Provider;

class LauncherFragmentBuilderProvider implements Provider<LauncherSecondFragmentSubcomponent.LauncherSecondFragmentBuilder> {
  final DaggerAppComponent.LauncherActivitySubcomponentImpl component;

  LauncherFragmentBuilderProvider(DaggerAppComponent.LauncherActivitySubcomponentImpl component) {
    this.component = component;
  }

  @Override
  public LauncherSecondFragmentSubcomponent.LauncherSecondFragmentBuilder get() {
    // Each call returns a new SplashFragmentSubcomponentBuilder, typed as
    // LauncherSecondFragmentBuilder and bound to the held component as its enclosing instance.
    return component.new SplashFragmentSubcomponentBuilder();
  }
}
