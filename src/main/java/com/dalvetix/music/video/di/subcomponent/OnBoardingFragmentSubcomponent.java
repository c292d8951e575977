/*
 * Declares an injector for ChangeAppLanguageFragment with its abstract builder, the type
 * OnBoardingFragmentBuilderProvider returns.
 */
package com.dalvetix.music.video.di.subcomponent;

import com.dalvetix.music.video.features.onboarding.ui.ChangeAppLanguageFragment;

import dagger.android.AndroidInjector;

public interface OnBoardingFragmentSubcomponent extends AndroidInjector<ChangeAppLanguageFragment> {

  abstract class OnBoardingFragmentBuilder extends AndroidInjector.Builder<ChangeAppLanguageFragment> {

  }
}
