package com.dalvetix.music.video.di;

import com.dalvetix.music.video.di.subcomponent.OnBoardingSecondSubcomponent;

import d.a.a_2;

/**
 * Supplies LanguageSelectionFragment injector builders nested in the held OnBoardingActivity
 * subcomponent, so that activity's bindings are reachable.
 */
class OnBoardingSecondBuilderProvider implements a_2<OnBoardingSecondSubcomponent.OnBoardingSecondBuilder> {
  final DaggerAppComponent.OnBoardingActivitySubcomponentImpl component;

  OnBoardingSecondBuilderProvider(DaggerAppComponent.OnBoardingActivitySubcomponentImpl component) {
    this.component = component;
  }

  @Override
  public OnBoardingSecondSubcomponent.OnBoardingSecondBuilder get() {
    return component.new OnBoardingSecondBuilderImpl();
  }
}
