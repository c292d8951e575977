/*
 * Supplies LauncherFragmentBuilder instances under one LauncherActivitySubcomponentImpl held in a
 * final field.
 */
package com.dalvetix.music.video.di;

import com.dalvetix.music.video.di.subcomponent.LauncherFragmentSubcomponent;

import javax.inject.Provider;

class SettingsFragmentBuilderProvider implements Provider<LauncherFragmentSubcomponent.LauncherFragmentBuilder> {
  final DaggerAppComponent.LauncherActivitySubcomponentImpl component;

  SettingsFragmentBuilderProvider(DaggerAppComponent.LauncherActivitySubcomponentImpl component) {
    this.component = component;
  }

  @Override
  public LauncherFragmentSubcomponent.LauncherFragmentBuilder get() {
    // Each call creates a new PermissionFragmentSubcomponentBuilder, typed as
    // LauncherFragmentBuilder, bound to the held component as its enclosing instance.
    return component.new PermissionFragmentSubcomponentBuilder();
  }
}
