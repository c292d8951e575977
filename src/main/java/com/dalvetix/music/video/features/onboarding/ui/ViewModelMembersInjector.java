/*
 * Copies a navigator and a view model factory into fields of a PreferenceSelectionFragment, each
 * by one static field write.
 */
package com.dalvetix.music.video.features.onboarding.ui;

import androidx.lifecycle.ViewModelProvider;

public final class ViewModelMembersInjector {
   public static void injectPresenter(PreferenceSelectionFragment fragment, OnBoardingNavigator navigator) {
      fragment.navigator = navigator;
   }

   public static void injectViewModelFactory(PreferenceSelectionFragment fragment, ViewModelProvider.Factory viewModelFactory) {
      fragment.viewModelFactory = viewModelFactory;
   }
}
