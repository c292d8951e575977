/*
 * Copies three dependencies into fields of a ChangeAppLanguageFragment, one plain field write per
 * static method. Method names do not follow field names: injectPresenter fills
 * onBoardingActivityRouter and injectConfig fills corePrefManager.
 */
package com.dalvetix.music.video.features.onboarding.ui;

import androidx.lifecycle.ViewModelProvider;

import com.dalvetix.core.util.CorePrefManager;

public final class AdapterMembersInjector {
   /**
    * Sets the factory with no null check, so a null argument is stored as is.
    */
   public static void injectViewModelFactory(ChangeAppLanguageFragment fragment, ViewModelProvider.Factory viewModelFactory) {
      fragment.viewModeFactory = viewModelFactory;
   }

   public static void injectPresenter(ChangeAppLanguageFragment fragment, OnBoardingNavigator navigator) {
      fragment.onBoardingActivityRouter = navigator;
   }

   public static void injectConfig(ChangeAppLanguageFragment fragment, CorePrefManager corePrefManager) {
      fragment.corePrefManager = corePrefManager;
   }
}
