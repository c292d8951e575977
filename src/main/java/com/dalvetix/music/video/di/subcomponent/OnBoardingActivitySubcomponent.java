/*
 * Declares an injector for OnBoardingActivity with its abstract builder, the type
 * OnBoardingActivityBuilderProvider returns.
 */
package com.dalvetix.music.video.di.subcomponent;

import com.dalvetix.music.video.features.onboarding.ui.OnBoardingActivity;

import dagger.android.AndroidInjector;

public interface OnBoardingActivitySubcomponent extends AndroidInjector<OnBoardingActivity> {

  abstract class OnBoardingActivityBuilder extends AndroidInjector.Builder<OnBoardingActivity> {

  }
}
