/*
 * Declares an injector for PreferenceSelectionFragment with its abstract builder, the type
 * OnBoardingThirdBuilderProvider returns.
 */
package com.dalvetix.music.video.di.subcomponent;

import com.dalvetix.music.video.features.onboarding.ui.PreferenceSelectionFragment;

import dagger.android.AndroidInjector;

public interface OnBoardingThirdSubcomponent extends AndroidInjector<PreferenceSelectionFragment> {

  abstract class OnBoardingThirdBuilder extends AndroidInjector.Builder<PreferenceSelectionFragment> {

  }
}
