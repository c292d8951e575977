/*
 * Copies a view model factory and a navigator into fields of a LanguageSelectionFragment, each by
 * one static field write.
 */
package com.dalvetix.music.video.features.onboarding.ui;

import androidx.lifecycle.ViewModelProvider;

public final class StateMembersInjector {
   public static void injectViewModelFactory(LanguageSelectionFragment fragment, ViewModelProvider.Factory viewModelFactory) {
      fragment.viewModelFactory = viewModelFactory;
   }

   public static void injectPresenter(LanguageSelectionFragment fragment, OnBoardingNavigator navigator) {
      fragment.onBoardingActivityRouter = navigator;
   }
}
