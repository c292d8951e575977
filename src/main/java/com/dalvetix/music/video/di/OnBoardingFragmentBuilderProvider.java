package com.dalvetix.music.video.di;

import com.dalvetix.music.video.di.subcomponent.OnBoardingFragmentSubcomponent;

import d.a.a_2;

/**
 * Supplies builders for OnBoardingFragmentSubcomponent, which injects ChangeAppLanguageFragment,
 * nested in one OnBoardingActivity subcomponent instance.
 */
class OnBoardingFragmentBuilderProvider implements a_2<OnBoardingFragmentSubcomponent.OnBoardingFragmentBuilder> {
  final DaggerAppComponent.OnBoardingActivitySubcomponentImpl component;

  OnBoardingFragmentBuilderProvider(DaggerAppComponent.OnBoardingActivitySubcomponentImpl component) {
    this.component = component;
  }

  @Override
  public OnBoardingFragmentSubcomponent.OnBoardingFragmentBuilder get() {
    return component.new OnBoardingFragmentBuilderImpl();
  }
}
