/*
 * Supplies OnBoardingFragmentBuilder instances that hang off one
 * OnBoardingActivitySubcomponentImpl, kept in a final field.
 */
package com.dalvetix.music.video.di;

import com.dalvetix.music.video.di.subcomponent.OnBoardingFragmentSubcomponent;

import javax.inject.Provider;

class OnBoardingFragmentBuilderProvider implements Provider<OnBoardingFragmentSubcomponent.OnBoardingFragmentBuilder> {
  final DaggerAppComponent.OnBoardingActivitySubcomponentImpl component;

  OnBoardingFragmentBuilderProvider(DaggerAppComponent.OnBoardingActivitySubcomponentImpl component) {
    this.component = component;
  }

  @Override
  public OnBoardingFragmentSubcomponent.OnBoardingFragmentBuilder get() {
    // Each call returns a new OnBoardingLoginSubcomponentBuilder, typed as
    // OnBoardingFragmentBuilder, created inside the held component.
    return component.new OnBoardingLoginSubcomponentBuilder();
  }
}
