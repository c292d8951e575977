package com.dalvetix.music.video.di;

import com.dalvetix.music.video.di.subcomponent.ChangeMobileNumberActivitySubcomponent;

import d.a.a_2;

/**
 * Supplies ChangeMobileNumberActivity injector builders; the component kept here is the parent
 * every built subcomponent reads bindings from.
 */
class ChangeMobileNumberActivityBuilderProvider implements a_2<ChangeMobileNumberActivitySubcomponent.ChangeMobileNumberActivityBuilder> {
  final DaggerAppComponent component;

  ChangeMobileNumberActivityBuilderProvider(DaggerAppComponent component) {
    this.component = component;
  }

  @Override
  public ChangeMobileNumberActivitySubcomponent.ChangeMobileNumberActivityBuilder get() {
    return component.new ChangeMobileNumberActivityBuilderImpl();
  }
}
