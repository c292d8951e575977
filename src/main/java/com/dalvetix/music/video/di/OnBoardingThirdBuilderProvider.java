/*
 * Supplies OnBoardingThirdBuilder instances under one OnBoardingActivitySubcomponentImpl held in a
 * final field.
 */
package com.dalvetix.music.video.di;

import com.dalvetix.music.video.di.subcomponent.OnBoardingThirdSubcomponent;

import javax.inject.Provider;

class OnBoardingThirdBuilderProvider implements Provider<OnBoardingThirdSubcomponent.OnBoardingThirdBuilder> {
  final DaggerAppComponent.OnBoardingActivitySubcomponentImpl component;

  OnBoardingThirdBuilderProvider(DaggerAppComponent.OnBoardingActivitySubcomponentImpl component) {
    this.component = component;
  }

  @Override
  public OnBoardingThirdSubcomponent.OnBoardingThirdBuilder get() {
    // Each call creates a new PreferenceSelectionSubcomponentBuilder, typed as
    // OnBoardingThirdBuilder, bound to the held component.
    return component.new PreferenceSelectionSubcomponentBuilder();
  }
}
