/*
 * Supplies ChangeMobileNumberActivityBuilder instances for the top-level DaggerAppComponent passed
 * in, without caching any of them.
 */
package com.dalvetix.music.video.di;

import com.dalvetix.music.video.di.subcomponent.ChangeMobileNumberActivitySubcomponent;

import javax.inject.Provider;

class ChangeMobileNumberActivityBuilderProvider implements Provider<ChangeMobileNumberActivitySubcomponent.ChangeMobileNumberActivityBuilder> {
  final DaggerAppComponent component;

  ChangeMobileNumberActivityBuilderProvider(DaggerAppComponent component) {
    this.component = component;
  }

  @Override
  public ChangeMobileNumberActivitySubcomponent.ChangeMobileNumberActivityBuilder get() {
    // Inner-class creation binds each new ChangeMobileNumberActivitySubcomponentBuilder to the
    // held DaggerAppComponent, so all builders from one provider share that component.
    return component.new ChangeMobileNumberActivitySubcomponentBuilder();
  }
}
