/*
 * Supplies OnBoardingSecondBuilder instances under the OnBoardingActivitySubcomponentImpl given to
 * the constructor.
 */
package com.dalvetix.music.video.di;

import com.dalvetix.music.video.di.subcomponent.OnBoardingSecondSubcomponent;

import javax.inject.Provider;

class OnBoardingSecondBuilderProvider implements Provider<OnBoardingSecondSubcomponent.OnBoardingSecondBuilder> {
  final DaggerAppComponent.OnBoardingActivitySubcomponentImpl component;

  OnBoardingSecondBuilderProvider(DaggerAppComponent.OnBoardingActivitySubcomponentImpl component) {
    this.component = component;
  }

  @Override
  public OnBoardingSecondSubcomponent.OnBoardingSecondBuilder get() {
    // Each call creates a new OnBoardingOtpSubcomponentBuilder, typed as OnBoardingSecondBuilder,
    // as an inner instance of the held component.
    return component.new OnBoardingOtpSubcomponentBuilder();
  }
}
