/*
 * Declares an injector for LanguageSelectionFragment with its abstract builder, the type
 * OnBoardingSecondBuilderProvider returns.
 */
package com.dalvetix.music.video.di.subcomponent;

import com.dalvetix.music.video.features.onboarding.ui.LanguageSelectionFragment;

import dagger.android.AndroidInjector;

public interface OnBoardingSecondSubcomponent extends AndroidInjector<LanguageSelectionFragment> {

  abstract class OnBoardingSecondBuilder extends AndroidInjector.Builder<LanguageSelectionFragment> {

  }
}
