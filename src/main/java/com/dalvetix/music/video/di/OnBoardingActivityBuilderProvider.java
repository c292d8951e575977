/*
 * Supplies OnBoardingActivityBuilder instances from the top-level DaggerAppComponent held in its
 * field.
 */
package com.dalvetix.music.video.di;

import com.dalvetix.music.video.di.subcomponent.OnBoardingActivitySubcomponent;

import javax.inject.Provider;

class OnBoardingActivityBuilderProvider implements Provider<OnBoardingActivitySubcomponent.OnBoardingActivityBuilder> {
  final DaggerAppComponent component;

  OnBoardingActivityBuilderProvider(DaggerAppComponent component) {
    this.component = component;
  }

  @Override
  public OnBoardingActivitySubcomponent.OnBoardingActivityBuilder get() {
    // Every call creates a new OnBoardingActivitySubcomponentBuilder bound to that
    // DaggerAppComponent as its enclosing instance.
    return component.new OnBoardingActivitySubcomponentBuilder();
  }
}
