package com.dalvetix.music.video.features.onboarding.ui;

import androidx.lifecycle.ViewModelProvider;

/**
 * Setters for LanguageSelectionFragment's injected fields. Each one only assigns.
 */
public final class StateMembersInjector implements c.b_2<LanguageSelectionFragment> {
   public static void injectViewModelFactory(LanguageSelectionFragment fragment, ViewModelProvider.Factory viewModelFactory) {
      fragment.viewModelFactory = viewModelFactory;
   }

   /**
    * Sets the navigator field, not a field named presenter.
    */
   public static void injectPresenter(LanguageSelectionFragment fragment, OnBoardingNavigator navigator) {
      fragment.navigator = navigator;
   }
}
